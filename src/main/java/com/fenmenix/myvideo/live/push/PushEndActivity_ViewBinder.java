/*
 * Binds the views of PushEndActivity's layout to its fields through ButterKnife and clears them
 * again. bind creates a Binding, whose constructor looks up each id with the Finder against the
 * source and assigns it to the matching field. The caller keeps that Binding as its Unbinder.
 * unbind must come after bind and may run only once; it nulls the same fields the constructor set.
 */
package com.fenmenix.myvideo.live.push;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.SmoothCheckBox;

public class PushEndActivity_ViewBinder<T extends PushEndActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new Binding that has already done all its lookups, so a missing or
    // wrongly typed view surfaces here, during bind.
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target so unbind() can clear the same fields the constructor set.
   */
  protected static class Binding<T extends PushEndActivity> implements Unbinder {
    /**
     * The activity whose fields are written; one Binding serves a single target.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      // The target is stored before the lookups. If a lookup throws, the constructor fails and the
      // fields assigned before it stay set on the target.
      this.target = target;

      // findRequiredViewAsType fails when the view is missing or has a different type, and the
      // quoted field name appears in that error. Every binding here is required, so the layout
      // must contain all 25 ids.
      target.video_live_end_save_cb = finder.findRequiredViewAsType(source, R.id.video_live_end_save_cb, "field 'video_live_end_save_cb'", SmoothCheckBox.class);
      // Each line pairs one field with one id and one view class on its own, so the lines can be
      // reordered or removed one at a time.
      target.video_live_end_save_str = finder.findRequiredViewAsType(source, R.id.video_live_end_save_str, "field 'video_live_end_save_str'", TextView.class);
      target.video_live_end_beanum_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_beanum_tv, "field 'video_live_end_beanum_tv'", TextView.class);
      target.video_live_end_watcher_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_watcher_tv, "field 'video_live_end_watcher_tv'", TextView.class);
      target.video_live_end_time_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_time_tv, "field 'video_live_end_time_tv'", TextView.class);
      target.video_live_end_like_tv = finder.findRequiredViewAsType(source, R.id.video_live_end_like_tv, "field 'video_live_end_like_tv'", TextView.class);
      // The save button is bound as a LinearLayout, so the layout's view with this id must be a
      // LinearLayout or a subclass of it.
      target.video_live_end_save_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_save_btn, "field 'video_live_end_save_btn'", LinearLayout.class);
      // From here on, field names can differ from ids: ly_recommend_1st reads recommend_ly_1st.
      // Renaming an id in the layout means editing the R.id here, not the field.
      target.ly_recommend_1st = finder.findRequiredViewAsType(source, R.id.recommend_ly_1st, "field 'ly_recommend_1st'", RelativeLayout.class);
      target.ly_recommend_2nd = finder.findRequiredViewAsType(source, R.id.recommend_ly_2nd, "field 'ly_recommend_2nd'", RelativeLayout.class);
      target.ly_recommend_3rd = finder.findRequiredViewAsType(source, R.id.recommend_ly_3rd, "field 'ly_recommend_3rd'", RelativeLayout.class);
      // Apart from room_poster_view, the three recommendation slots each get a layout, photo,
      // name, consume-points and attent view, fifteen lookups in all.
      target.iv_recommend_photo_1st = finder.findRequiredViewAsType(source, R.id.recommend_photo_1st, "field 'iv_recommend_photo_1st'", ImageView.class);
      target.iv_recommend_photo_2nd = finder.findRequiredViewAsType(source, R.id.recommend_photo_2nd, "field 'iv_recommend_photo_2nd'", ImageView.class);
      target.iv_recommend_photo_3rd = finder.findRequiredViewAsType(source, R.id.recommend_photo_3rd, "field 'iv_recommend_photo_3rd'", ImageView.class);
      target.room_poster_view = finder.findRequiredViewAsType(source, R.id.room_poster_view, "field 'room_poster_view'", ImageView.class);
      target.tv_recommend_name_1st = finder.findRequiredViewAsType(source, R.id.recommend_name_1st, "field 'tv_recommend_name_1st'", TextView.class);
      target.tv_recommend_name_2nd = finder.findRequiredViewAsType(source, R.id.recommend_name_2nd, "field 'tv_recommend_name_2nd'", TextView.class);
      target.tv_recommend_name_3rd = finder.findRequiredViewAsType(source, R.id.recommend_name_3rd, "field 'tv_recommend_name_3rd'", TextView.class);
      target.tv_recommend_consumepoints_1st = finder.findRequiredViewAsType(source, R.id.recommend_consumepoints_1st, "field 'tv_recommend_consumepoints_1st'", TextView.class);
      target.tv_recommend_consumepoints_2nd = finder.findRequiredViewAsType(source, R.id.recommend_consumepoints_2nd, "field 'tv_recommend_consumepoints_2nd'", TextView.class);
      target.tv_recommend_consumepoints_3rd = finder.findRequiredViewAsType(source, R.id.recommend_consumepoints_3rd, "field 'tv_recommend_consumepoints_3rd'", TextView.class);
      target.tv_recommend_attent_1st = finder.findRequiredViewAsType(source, R.id.recommend_attent_1st, "field 'tv_recommend_attent_1st'", TextView.class);
      target.tv_recommend_attent_2nd = finder.findRequiredViewAsType(source, R.id.recommend_attent_2nd, "field 'tv_recommend_attent_2nd'", TextView.class);
      target.tv_recommend_attent_3rd = finder.findRequiredViewAsType(source, R.id.recommend_attent_3rd, "field 'tv_recommend_attent_3rd'", TextView.class);
      // This view is bound as a TextView despite its btn name, so the layout must use a TextView
      // or a subclass of it for this id.
      target.video_live_end_back_btn = finder.findRequiredViewAsType(source, R.id.video_live_end_back_btn, "field 'video_live_end_back_btn'", TextView.class);
      target.layout_bottm = finder.findRequiredViewAsType(source, R.id.layout_bottm, "field 'layout_bottm'", LinearLayout.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds its views after unbinding.
     */
    @Override
    public void unbind() {
      // A local copy lets the null check and all the clears below use a single read of the field.
      T target = this.target;
      // A second unbind() throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor needs a matching line here. A binding added above
      // without one keeps its view referenced by the activity after unbind.
      target.video_live_end_save_cb = null;
      target.video_live_end_save_str = null;
      target.video_live_end_beanum_tv = null;
      target.video_live_end_watcher_tv = null;
      target.video_live_end_time_tv = null;
      target.video_live_end_like_tv = null;
      target.video_live_end_save_btn = null;
      target.ly_recommend_1st = null;
      target.ly_recommend_2nd = null;
      target.ly_recommend_3rd = null;
      target.iv_recommend_photo_1st = null;
      target.iv_recommend_photo_2nd = null;
      target.iv_recommend_photo_3rd = null;
      target.room_poster_view = null;
      target.tv_recommend_name_1st = null;
      target.tv_recommend_name_2nd = null;
      target.tv_recommend_name_3rd = null;
      target.tv_recommend_consumepoints_1st = null;
      target.tv_recommend_consumepoints_2nd = null;
      target.tv_recommend_consumepoints_3rd = null;
      target.tv_recommend_attent_1st = null;
      target.tv_recommend_attent_2nd = null;
      target.tv_recommend_attent_3rd = null;
      target.video_live_end_back_btn = null;
      target.layout_bottm = null;

      // Clearing the target is what lets a repeated unbind() be detected above.
      this.target = null;
    }
  }
}
