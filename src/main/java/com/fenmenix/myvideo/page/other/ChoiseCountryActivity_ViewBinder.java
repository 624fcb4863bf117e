/*
 * Binds the coordinator layout, toolbar and list of a ChoiseCountryActivity from source and clears
 * them on unbind. bind does the lookups through the ViewBinderUnbinder constructor and returns it
 * as the handle for unbinding.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class ChoiseCountryActivity_ViewBinder<T extends ChoiseCountryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends ChoiseCountryActivity> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      // toolbar must be a LiveToolbar in the layout; a plain toolbar would fail the typed lookup.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.acc_recyclerView = finder.findRequiredViewAsType(source, R.id.acc_recyclerView, "field 'acc_recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind is one-shot: target is nulled at the end, so a repeat call throws instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Resets exactly the three fields the constructor set.
      target.coordinatorLayout = null;
      target.toolbar = null;
      target.acc_recyclerView = null;

      this.target = null;
    }
  }
}
