/*
 * bind creates a ViewUnbinder. Its constructor looks up the toolbar and srv_list views in the
 * source and stores them on the activity. unbind later nulls both fields and drops its own target
 * reference.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Fills NearActivity's toolbar and list fields. Both views are required.
 */
public class NearActivity_ViewBinder<T extends NearActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends NearActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup throws if the id is absent or the view has another type, and the quoted text
      // names the field in that error.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.superRecyclerView = finder.findRequiredViewAsType(source, R.id.srv_list, "field 'superRecyclerView'", SuperRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.superRecyclerView = null;

      // Clearing target lets a repeated unbind be detected.
      this.target = null;
    }
  }
}
