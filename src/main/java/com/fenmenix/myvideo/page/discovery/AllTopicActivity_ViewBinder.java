/*
 * Binds the activity-list RecyclerView, its SwipeRefreshLayout and the toolbar onto
 * AllTopicActivity. ViewBindingUnbinder performs the lookups in its constructor and clears the
 * three fields in unbind, throwing if unbind is called again.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class AllTopicActivity_ViewBinder<T extends AllTopicActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBindingUnbinder<>(target, finder, source);
  }

  protected static class ViewBindingUnbinder<T extends AllTopicActivity> implements Unbinder {
    protected T target;

    protected ViewBindingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rv_activity_list = finder.findRequiredViewAsType(source, R.id.rv_activity_list, "field 'rv_activity_list'", RecyclerView.class);
      target.srl_activitylist_ref = finder.findRequiredViewAsType(source, R.id.srl_activitylist_ref, "field 'srl_activitylist_ref'", SwipeRefreshLayout.class);
      // The toolbar id is also used by other screens here, but the lookup searches only inside
      // source, so only this activity's toolbar is found.
      target.toolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv_activity_list = null;
      target.srl_activitylist_ref = null;
      target.toolBar = null;

      // Nulling target last leaves the check above to reject any further unbind.
      this.target = null;
    }
  }
}
