/*
 * Binds the four main views of a BerryListActivity and releases them. bind returns a
 * BerryListUnbinder whose constructor looks each id up in source through the Finder and
 * type-checks it, and whose unbind nulls the four fields and its own target.
 */
package com.fenmenix.myvideo.page.live;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class BerryListActivity_ViewBinder<T extends BerryListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BerryListUnbinder<>(target, finder, source);
  }

  protected static class BerryListUnbinder<T extends BerryListActivity> implements Unbinder {
    protected T target;

    protected BerryListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      // toolbar is bound as LiveToolbar, a project widget, so the view under R.id.toolbar must be
      // that class.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.abl_ref = finder.findRequiredViewAsType(source, R.id.abl_ref, "field 'abl_ref'", SwipeRefreshLayout.class);
      target.abl_recycle = finder.findRequiredViewAsType(source, R.id.abl_recycle, "field 'abl_recycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once target has been cleared by an earlier call, unbind throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.coordinatorLayout = null;
      target.toolbar = null;
      target.abl_ref = null;
      target.abl_recycle = null;

      this.target = null;
    }
  }
}
