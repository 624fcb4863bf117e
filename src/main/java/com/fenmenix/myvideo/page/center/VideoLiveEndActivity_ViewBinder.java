/*
 * Binds twenty-two views of the activity's layout onto fields of VideoLiveEndActivity and later
 * clears them. bind returns a BindingHolder whose constructor looks up every view at once and
 * assigns each to the matching activity field. That holder is the Unbinder, and its unbind must be
 * called exactly once: it nulls the same twenty-two fields in the same order, then drops the
 * activity.
 */
package com.fenmenix.myvideo.page.center;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.SmoothCheckBox;

/**
 * T may be any subclass of VideoLiveEndActivity; the fields written are the ones it declares or
 * inherits.
 */
public class VideoLiveEndActivity_ViewBinder<T extends VideoLiveEndActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned holder keeps the target until unbind.
    return new BindingHolder<>(target, finder, source);
  }

  /**
   * A new holder is created for each bind, so each binding has its own unbind and its own activity
   * reference.
   */
  protected static class BindingHolder<T extends VideoLiveEndActivity> implements Unbinder {
    protected T target;

    protected BindingHolder(T target, Finder finder, Object source) {
      // target is stored first. The lookups that follow write straight into the activity, so views
      // found before a failing lookup stay assigned on it.
      this.target = target;

      // Every lookup is required and typed. A missing view, or one of another type, throws while
      // binding, and the quoted text names the field in that error.
      target.video_live_end_bg_iv = finder.findRequiredViewAsType(source, R.id.video_live_end_bg_iv, "field 'video_live_end_bg_iv'", ImageView.class);
      // The top, error and center sections are bound as LinearLayout and the noerror and bottom
      // sections as RelativeLayout, so the layout must declare views of those classes or their
      // subclasses.
      target.video_live_end_top_ll = finder.findRequiredViewAsType(source, R.id.video_live_end_top_ll, "field 'video_live_end_top_ll'", LinearLayout.class);
      target.video_live_end_error_ll = finder.findRequiredViewAsType(source, R.id.video_live_end_error_ll, "field 'video_live_end_error_ll'", LinearLayout.class);
      target.video_live_end_noerror_rl = finder.findRequiredViewAsType(source, R.id.video_live_end_noerror_rl, "field 'video_live_end_noerror_rl'", RelativeLayout.class);
      target.video_live_end_photo_iv = finder.findRequiredViewAsType(source, R.id.video_live_end_photo_iv, "field 'video_live_end_photo_iv'", ImageView.class);
      target.video_live_end_vip_iv = finder.findRequiredViewAsType(source, R.id.video_live_end_vip_iv, "field 'video_live_end_vip_iv'", ImageView.class);
      target.video_live_end_username_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_username_tv, "field 'video_live_end_username_tv'", TextView.class);
      target.video_live_end_sex_iv = finder.findRequiredViewAsType(source, R.id.video_live_end_sex_iv, "field 'video_live_end_sex_iv'", ImageView.class);
      // The attention button is a LinearLayout container rather than a Button; its icon and label
      // are bound separately on the next two lines.
      target.video_live_end_attent_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_attent_btn, "field 'video_live_end_attent_btn'", LinearLayout.class);
      target.video_live_end_attent_iv = finder.findRequiredViewAsType(source, R.id.video_live_end_attent_iv, "field 'video_live_end_attent_iv'", ImageView.class);
      target.video_live_end_attent_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_attent_tv, "field 'video_live_end_attent_tv'", TextView.class);
      target.video_live_end_beanum_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_beanum_tv, "field 'video_live_end_beanum_tv'", TextView.class);
      target.video_live_end_center_ll = finder.findRequiredViewAsType(source, R.id.video_live_end_center_ll, "field 'video_live_end_center_ll'", LinearLayout.class);
      target.video_live_end_watcher_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_watcher_tv, "field 'video_live_end_watcher_tv'", TextView.class);
      target.video_live_end_time_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_time_tv, "field 'video_live_end_time_tv'", TextView.class);
      target.video_live_end_like_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_like_tv, "field 'video_live_end_like_tv'", TextView.class);
      target.video_live_end_bottom_rl = finder.findRequiredViewAsType(source, R.id.video_live_end_bottom_rl, "field 'video_live_end_bottom_rl'", RelativeLayout.class);
      // The save button is likewise a LinearLayout. Its check state comes from the SmoothCheckBox
      // bound next, which is a project widget, so the layout must use that class or a subclass for
      // that id.
      target.video_live_end_save_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_save_btn, "field 'video_live_end_save_btn'", LinearLayout.class);
      target.video_live_end_save_cb = finder.findRequiredViewAsType(source, R.id.video_live_end_save_cb, "field 'video_live_end_save_cb'", SmoothCheckBox.class);
      target.video_live_end_save_str = finder.findRequiredViewAsType(source, R.id.video_live_end_save_str, "field 'video_live_end_save_str'", TextView.class);
      // Both closing actions are bound as TextView, so any view in the layout that extends
      // TextView passes the type check for these ids.
      target.video_live_end_back_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_back_btn, "field 'video_live_end_back_btn'", TextView.class);
      target.video_live_end_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_btn, "field 'video_live_end_btn'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local so that the check and every assignment below use the same reference.
      T target = this.target;
      // unbind works once; a second call throws because target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Views are released so the holder no longer refers to them. Activity code that reads these
      // fields after unbind sees null.
      target.video_live_end_bg_iv = null;
      target.video_live_end_top_ll = null;
      target.video_live_end_error_ll = null;
      target.video_live_end_noerror_rl = null;
      target.video_live_end_photo_iv = null;
      target.video_live_end_vip_iv = null;
      target.video_live_end_username_tv = null;
      target.video_live_end_sex_iv = null;
      target.video_live_end_attent_btn = null;
      target.video_live_end_attent_iv = null;
      target.video_live_end_attent_tv = null;
      target.video_live_end_beanum_tv = null;
      target.video_live_end_center_ll = null;
      target.video_live_end_watcher_tv = null;
      target.video_live_end_time_tv = null;
      target.video_live_end_like_tv = null;
      target.video_live_end_bottom_rl = null;
      target.video_live_end_save_btn = null;
      target.video_live_end_save_cb = null;
      target.video_live_end_save_str = null;
      target.video_live_end_back_btn = null;
      // This list and the constructor's must name the same fields; a field bound there but missing
      // here would keep its view reachable from the activity after unbind.
      target.video_live_end_btn = null;

      // Clearing target is what makes a repeated unbind fail above.
      this.target = null;
    }
  }
}
