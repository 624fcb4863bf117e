/*
 * Attaches the seven views of a VideoDetailNewAdapter.CenterHolder and later detaches them. bind
 * creates an InnerUnbinder that finds each view by id in source, casts it and assigns it; unbind
 * nulls all seven fields and the holder. Every lookup is required, so a layout missing one of
 * these ids throws at bind time.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.HorizontalUserView;

public class VideoDetailNewAdapter$CenterHolder_ViewBinder<T extends VideoDetailNewAdapter.CenterHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoDetailNewAdapter.CenterHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.centerLayout = finder.findRequiredViewAsType(source, R.id.centerLayout, "field 'centerLayout'", LinearLayout.class);
      // video_detail_userlist_huv must be a HorizontalUserView, or the cast check throws.
      target.video_detail_userlist_huv = finder.findRequiredViewAsType(source, R.id.video_detail_userlist_huv, "field 'video_detail_userlist_huv'", HorizontalUserView.class);
      target.video_detail_comment_num_tv = finder.findRequiredViewAsType(source, R.id.video_detail_comment_num_tv, "field 'video_detail_comment_num_tv'", TextView.class);
      target.video_detail_like_num_tv = finder.findRequiredViewAsType(source, R.id.video_detail_like_num_tv, "field 'video_detail_like_num_tv'", TextView.class);
      // video_detail_like_btn is bound as a LinearLayout, so the layout must keep that view a
      // LinearLayout.
      target.video_detail_like_btn = finder.findRequiredViewAsType(source, R.id.video_detail_like_btn, "field 'video_detail_like_btn'", LinearLayout.class);
      target.rl_praise = finder.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
      target.rl_noData = finder.findRequiredViewAsType(source, R.id.rl_noData, "field 'rl_noData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Rejects a second unbind, since the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.centerLayout = null;
      target.video_detail_userlist_huv = null;
      target.video_detail_comment_num_tv = null;
      target.video_detail_like_num_tv = null;
      target.video_detail_like_btn = null;
      target.rl_praise = null;
      target.rl_noData = null;

      this.target = null;
    }
  }
}
