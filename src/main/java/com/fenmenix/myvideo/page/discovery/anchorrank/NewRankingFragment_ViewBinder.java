/*
 * Binds eight views of a NewRankingFragment and releases them. bind returns a
 * RankingFragmentUnbinder whose constructor looks each id up in source through the Finder and
 * assigns it to the fragment. unbind clears the same fields and then its own target reference. The
 * ids and field types match RankingFragment's binder, with user_photo_view looked up fifth instead
 * of last.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class NewRankingFragment_ViewBinder<T extends NewRankingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RankingFragmentUnbinder<>(target, finder, source);
  }

  protected static class RankingFragmentUnbinder<T extends NewRankingFragment> implements Unbinder {
    protected T target;

    protected RankingFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.srv_list = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'srv_list'", SuperRecyclerView.class);
      // findRequiredView does no type check, so view_tab_line and view_my_ranking_item_bean hold
      // whatever View sits under those ids.
      target.view_tab_line = finder.findRequiredView(source, R.id.view_tab_line, "field 'view_tab_line'");
      target.channel_tabLayout = finder.findRequiredViewAsType(source, R.id.channel_tabLayout, "field 'channel_tabLayout'", TabLayout.class);
      target.tv_my_ranking_num = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_num, "field 'tv_my_ranking_num'", TextView.class);
      // UserPhotoView is a project widget; the view under user_photo_view must be of that class or
      // the type check throws.
      target.user_photo_view = finder.findRequiredViewAsType(source, R.id.user_photo_view, "field 'user_photo_view'", UserPhotoView.class);
      target.tv_my_ranking_name = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_name, "field 'tv_my_ranking_name'", TextView.class);
      target.view_my_ranking_item_bean = finder.findRequiredView(source, R.id.view_my_ranking_item_bean, "field 'view_my_ranking_item_bean'");
      target.tv_my_ranking_content = finder.findRequiredViewAsType(source, R.id.tv_my_ranking_content, "field 'tv_my_ranking_content'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Only the first unbind passes; it ends by setting target to null, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srv_list = null;
      target.view_tab_line = null;
      target.channel_tabLayout = null;
      target.tv_my_ranking_num = null;
      target.user_photo_view = null;
      target.tv_my_ranking_name = null;
      target.view_my_ranking_item_bean = null;
      target.tv_my_ranking_content = null;

      this.target = null;
    }
  }
}
