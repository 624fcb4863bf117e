/*
 * Looks up the coordinator layout, toolbar, tag RecyclerView and content FrameLayout of a
 * StarNewFragment and stores them in its fields. The returned StarNewFragmentHolder keeps the
 * fragment so that unbind can null the same four fields, once.
 */
package com.fenmenix.myvideo.page.star;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class StarNewFragment_ViewBinder<T extends StarNewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StarNewFragmentHolder<>(target, finder, source);
  }

  protected static class StarNewFragmentHolder<T extends StarNewFragment> implements Unbinder {
    protected T target;

    protected StarNewFragmentHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing id, or a view of another class, ends bind with an
      // IllegalStateException that uses the quoted field name, and fields set before that point
      // stay assigned.
      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.starTagRv = finder.findRequiredViewAsType(source, R.id.star_tag_recycle, "field 'starTagRv'", RecyclerView.class);
      target.flStarContent = finder.findRequiredViewAsType(source, R.id.fl_star_content, "field 'flStarContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a repeat call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.coordinatorLayout = null;
      target.toolbar = null;
      target.starTagRv = null;
      target.flStarContent = null;

      // Dropping the fragment stops the holder from keeping it after unbind.
      this.target = null;
    }
  }
}
