/*
 * Binds a PushFragment's four views by id: the root coordinator layout, the camera preview
 * surface, the stream error text and the touch-handling aspect frame. bind returns the holder,
 * which is itself the unbinder; its unbind nulls those fields and its own target, so a second call
 * throws IllegalStateException.
 */
package com.fenmenix.myvideo.live.push;

import android.opengl.GLSurfaceView;
import android.support.design.widget.CoordinatorLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.common.AspectFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class PushFragment_ViewBinder<T extends PushFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends PushFragment> implements Unbinder {
    protected T target;

    protected BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup throws if the id is absent from source or the view is not of the given class,
      // so a layout change shows up at bind time with the field named in the message.
      target.mRootView = finder.findRequiredViewAsType(source, R.id.content, "field 'mRootView'", CoordinatorLayout.class);
      target.mCameraPreviewView = finder.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreviewView'", GLSurfaceView.class);
      target.mStreamErrorTip = finder.findRequiredViewAsType(source, R.id.stream_error_tip, "field 'mStreamErrorTip'", TextView.class);
      target.mTouchHandlerView = finder.findRequiredViewAsType(source, R.id.cameraPreview_afl, "field 'mTouchHandlerView'", AspectFrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRootView = null;
      target.mCameraPreviewView = null;
      target.mStreamErrorTip = null;
      target.mTouchHandlerView = null;

      this.target = null;
    }
  }
}
