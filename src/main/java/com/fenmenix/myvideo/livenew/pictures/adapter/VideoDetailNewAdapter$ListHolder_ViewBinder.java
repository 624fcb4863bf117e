/*
 * Binds the five views of one comment row (a layout, a photo and three text views) to the holder's
 * fields and clears them again. bind passes the target, finder and source to InnerUnbinder, whose
 * constructor performs every lookup at once. The returned Unbinder keeps the holder so unbind can
 * null each field, and after that a second unbind throws.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class VideoDetailNewAdapter$ListHolder_ViewBinder<T extends VideoDetailNewAdapter.ListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound holder; a null target marks bindings that have already been released.
   */
  protected static class InnerUnbinder<T extends VideoDetailNewAdapter.ListHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails during bind if the id is absent from source or the view is not of the
      // given class, so a layout change shows up here and not later as a null field.
      target.commentLayout = finder.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
      target.photoIv = finder.findRequiredViewAsType(source, R.id.photoIv, "field 'photoIv'", ImageView.class);
      target.userNameTv = finder.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
      target.timeTv = finder.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
      target.contentTv = finder.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commentLayout = null;
      target.photoIv = null;
      target.userNameTv = null;
      target.timeTv = null;
      target.contentTv = null;

      this.target = null;
    }
  }
}
