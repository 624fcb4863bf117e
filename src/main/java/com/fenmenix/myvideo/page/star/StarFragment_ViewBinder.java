/*
 * Binds StarFragment's coordinator layout, toolbar, refresh layout and list from the inflated
 * view. bind returns a holder that keeps the fragment, and that holder's one permitted unbind sets
 * the four fields back to null. Every lookup is required, so a layout missing any of these ids
 * fails at bind time.
 */
package com.fenmenix.myvideo.page.star;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class StarFragment_ViewBinder<T extends StarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder performs all lookups in its constructor, so binding finishes before bind returns.
    return new StarViewUnbinder<>(target, finder, source);
  }

  protected static class StarViewUnbinder<T extends StarFragment> implements Unbinder {
    protected T target;

    protected StarViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType throws, naming the field, when the id is absent or the view is
      // of another type.
      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.star_ref = finder.findRequiredViewAsType(source, R.id.star_ref, "field 'star_ref'", SwipeRefreshLayout.class);
      target.star_recycle = finder.findRequiredViewAsType(source, R.id.star_recycle, "field 'star_recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws. The fields are nulled before target is cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.coordinatorLayout = null;
      target.toolbar = null;
      target.star_ref = null;
      target.star_recycle = null;

      this.target = null;
    }
  }
}
