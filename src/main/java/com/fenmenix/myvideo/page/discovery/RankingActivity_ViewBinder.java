/*
 * Fills a RankingActivity's view fields from its layout and clears them again. bind creates a
 * ViewBinding, whose constructor looks up six views by resource id in source through the Finder
 * and assigns them to the target. The returned Unbinder's unbind sets the same six fields to null
 * and then drops its own target reference, so it can be called only once.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class RankingActivity_ViewBinder<T extends RankingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends RankingActivity> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
      // or the view has another type, so a layout missing any of these ids stops binding here.
      target.channel_tabLayout = finder.findRequiredViewAsType(source, R.id.channel_tabLayout, "field 'channel_tabLayout'", TabLayout.class);

      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

      target.app_bar_layout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);

      target.toolbar_layout = finder.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);

      target.iv_ranking_top_image = finder.findRequiredViewAsType(source, R.id.iv_ranking_top_image, "field 'iv_ranking_top_image'", ImageView.class);

      target.tv_ranking_top_text = finder.findRequiredViewAsType(source, R.id.tv_ranking_top_text, "field 'tv_ranking_top_text'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.channel_tabLayout = null;
      target.toolbar = null;
      target.app_bar_layout = null;
      target.toolbar_layout = null;
      target.iv_ranking_top_image = null;
      target.tv_ranking_top_text = null;

      this.target = null;
    }
  }
}
