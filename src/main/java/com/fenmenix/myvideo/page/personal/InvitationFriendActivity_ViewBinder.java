/*
 * Butter Knife binder for InvitationFriendActivity. bind returns an ActivityUnbinder whose
 * constructor assigns the toolbar, list view and coordinator layout fields by id, and whose unbind
 * nulls those same three fields. No click listeners are wired, so undoing the binding means only
 * clearing fields and the target reference.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.design.widget.CoordinatorLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class InvitationFriendActivity_ViewBinder<T extends InvitationFriendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InvitationFriendActivity_ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends InvitationFriendActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. While it is null, the bindings count as
     * released.
     */
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if a view is missing from the layout or has another type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.mlistView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mlistView'", ListView.class);
      target.baseLayout = finder.findRequiredViewAsType(source, R.id.baseLayout, "field 'baseLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once. A second call throws because target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.mlistView = null;
      target.baseLayout = null;

      // Cleared after the three fields, so the null check above rejects every later call.
      this.target = null;
    }
  }
}
