/*
 * Binds five views of ReleasePicturesActivity by id. bind creates an ActivityUnbinder whose
 * constructor looks up each view and writes it into the target's fields. Its unbind nulls those
 * fields and drops the target.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

public class ReleasePicturesActivity_ViewBinder<T extends com.fenmenix.myvideo.livenew.pictures.activity.ReleasePicturesActivity> implements ViewBinder<T> {
  /**
   * Holds the activity only between construction and unbind, after which it keeps no reference to
   * the activity or its views.
   */
  protected static class ActivityUnbinder<T extends com.fenmenix.myvideo.livenew.pictures.activity.ReleasePicturesActivity> implements Unbinder {
    protected T target;

    /**
     * source is passed straight to the Finder, which decides how each id is resolved against it.
     */
    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout without one of these ids fails at bind time rather
      // than leaving a field null.
      target.rc_img_list = finder.findRequiredViewAsType(source, R.id.rc_img_list, "field 'rc_img_list'", RecyclerView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.mEditDes = finder.findRequiredViewAsType(source, R.id.ed_live_description, "field 'mEditDes'", EditText.class);
      target.mTvTextNum = finder.findRequiredViewAsType(source, R.id.tv_font_num, "field 'mTvTextNum'", TextView.class);
      target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rc_img_list = null;
      target.toolbar = null;
      target.mEditDes = null;
      target.mTvTextNum = null;
      target.mTvTips = null;

      // Clearing target is what makes the check above reject a second call.
      this.target = null;
    }
  }

  /**
   * Every call builds a new unbinder, so binding the same activity twice gives two independent
   * unbinders.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
