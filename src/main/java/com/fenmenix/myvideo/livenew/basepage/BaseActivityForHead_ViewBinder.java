/*
 * Binds the three views every BaseActivityForHead layout must contain: a coordinator layout, a
 * LiveToolbar and a middle frame container. Because the type parameter only has to extend
 * BaseActivityForHead, a subclass instance can be bound by this binder as long as its layout has
 * these ids.
 */
package com.fenmenix.myvideo.livenew.basepage;

import android.support.design.widget.CoordinatorLayout;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

/**@see com.fenmenix.myvideo.livenew.basepage.BaseActivityForHead**/
public class BaseActivityForHead_ViewBinder<T extends BaseActivityForHead> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HeadUnbinder<>(target, finder, source);
  }

  protected static class HeadUnbinder<T extends BaseActivityForHead> implements Unbinder {
    protected T target;

    protected HeadUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
      target.mLiveToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mLiveToolbar'", LiveToolbar.class);
      target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.fl_middlecontainer, "field 'mFrameLayout'", FrameLayout.class);
    }

    /**
     * The null check turns a repeated unbind into an IllegalStateException instead of silently
     * clearing nothing; the target is cleared last, so the check holds for every later call.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCoordinatorLayout = null;
      target.mLiveToolbar = null;
      target.mFrameLayout = null;

      this.target = null;
    }
  }
}
