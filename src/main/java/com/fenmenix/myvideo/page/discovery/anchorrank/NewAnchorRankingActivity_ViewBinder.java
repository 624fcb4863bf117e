/*
 * Binds six views of a NewAnchorRankingActivity by id and clears them again. bind creates an
 * ActivityUnbinder, whose constructor looks up each view and writes it into the activity's fields.
 * The returned Unbinder keeps the activity until unbind nulls those fields and then its own
 * reference.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.NoScrollViewPager;

public class NewAnchorRankingActivity_ViewBinder<T extends NewAnchorRankingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends NewAnchorRankingActivity> implements Unbinder {
    /**
     * Held only so unbind can clear the same activity's fields, and set to null as the last step
     * of unbind.
     */
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a missing id or a view of another class fails
      // binding. The quoted text names the field in that error.
      target.vpTitle = finder.findRequiredViewAsType(source, R.id.vp_title, "field 'vpTitle'", NoScrollViewPager.class);
      target.tlRanking = finder.findRequiredViewAsType(source, R.id.tl_ranking, "field 'tlRanking'", TabLayout.class);
      target.vpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
      target.activityNewAnchorRanking = finder.findRequiredViewAsType(source, R.id.activity_new_anchor_ranking, "field 'activityNewAnchorRanking'", LinearLayout.class);
      target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the view fields so the activity no longer holds references to its views.
      target.vpTitle = null;
      target.tlRanking = null;
      target.vpContent = null;
      target.activityNewAnchorRanking = null;
      target.llDot = null;
      target.toolbar = null;

      this.target = null;
    }
  }
}
