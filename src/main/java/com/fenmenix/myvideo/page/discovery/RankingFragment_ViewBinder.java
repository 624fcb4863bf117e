/*
 * Binds eight views of a RankingFragment by resource id and releases them. bind hands the target,
 * Finder and source to a RankingUnbinder, whose constructor assigns each field in turn. unbind
 * nulls those same fields and then its own target, so the view objects are no longer reachable
 * through the fragment after unbinding.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class RankingFragment_ViewBinder<T extends RankingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RankingUnbinder<>(target, finder, source);
  }

  protected static class RankingUnbinder<T extends RankingFragment> implements Unbinder {
    protected T target;

    /**
     * Lookups run in field order; if one id is missing, the fields before it are already set while
     * the rest stay unassigned.
     */
    protected RankingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.srv_list = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'srv_list'", SuperRecyclerView.class);
      // view_tab_line and view_my_ranking_item_bean use findRequiredView without a type, so they
      // are stored as plain View and any widget class under those ids is accepted.
      target.view_tab_line = finder.findRequiredView(source, R.id.view_tab_line, "field 'view_tab_line'");
      target.channel_tabLayout = finder.findRequiredViewAsType(source, R.id.channel_tabLayout, "field 'channel_tabLayout'", TabLayout.class);
      target.tv_my_ranking_num = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_num, "field 'tv_my_ranking_num'", TextView.class);
      target.tv_my_ranking_name = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_name, "field 'tv_my_ranking_name'", TextView.class);
      target.view_my_ranking_item_bean = finder.findRequiredView(source, R.id.view_my_ranking_item_bean, "field 'view_my_ranking_item_bean'");
      target.tv_my_ranking_content = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_content, "field 'tv_my_ranking_content'", TextView.class);
      target.user_photo_view = finder.findRequiredViewAsType(source, R.id.user_photo_view, "field 'user_photo_view'", UserPhotoView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so calling it twice reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srv_list = null;
      target.view_tab_line = null;
      target.channel_tabLayout = null;
      target.tv_my_ranking_num = null;
      target.tv_my_ranking_name = null;
      target.view_my_ranking_item_bean = null;
      target.tv_my_ranking_content = null;
      target.user_photo_view = null;

      this.target = null;
    }
  }
}
