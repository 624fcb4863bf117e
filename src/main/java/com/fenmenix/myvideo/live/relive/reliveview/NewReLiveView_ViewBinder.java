/*
 * Connects ten views of NewReLiveView's layout to fields of that view and clears them again; these
 * include a KSYTextureView for playback, a seek bar and two time labels. bind returns a
 * ViewUnbinder whose constructor does every lookup before returning. unbind then nulls the same
 * ten fields, once.
 */
package com.fenmenix.myvideo.live.relive.reliveview;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.ksyun.media.player.KSYTextureView;

public class NewReLiveView_ViewBinder<T extends com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call creates a separate unbinder, and each one can be unbound once.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView> implements Unbinder {
    protected T target;

    /**
     * The target is kept so unbind can reach its fields later. If a lookup throws, no unbinder is
     * returned to the caller.
     */
    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of another type throws during binding, so
      // the layout must keep all ten ids.
      target.mVideoView = finder.findRequiredViewAsType(source, R.id.ksy_textureview, "field 'mVideoView'", KSYTextureView.class);
      target.mSnapshotIv = finder.findRequiredViewAsType(source, R.id.snapshotIv, "field 'mSnapshotIv'", ImageView.class);
      target.playBtn = finder.findRequiredViewAsType(source, R.id.playBtn, "field 'playBtn'", ImageView.class);
      // Field and id differ: mPufferingProgress is read from bufferingProgress, and that view must
      // be a ProgressBar.
      target.mPufferingProgress = finder.findRequiredViewAsType(source, R.id.bufferingProgress, "field 'mPufferingProgress'", ProgressBar.class);
      target.mbufferingLayout = finder.findRequiredViewAsType(source, R.id.bufferingLayout, "field 'mbufferingLayout'", FrameLayout.class);
      // The seek bar is bound from the id seekBar, separately from its container mSeekLayout,
      // which is bound as a RelativeLayout.
      target.mPlaySeekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'mPlaySeekBar'", SeekBar.class);
      target.mLeftTimeTv = finder.findRequiredViewAsType(source, R.id.leftTimeTv, "field 'mLeftTimeTv'", TextView.class);
      target.mRightTimeTv = finder.findRequiredViewAsType(source, R.id.rightTimeTv, "field 'mRightTimeTv'", TextView.class);
      target.mLogoIv = finder.findRequiredViewAsType(source, R.id.logoIv, "field 'mLogoIv'", ImageView.class);
      target.mSeekLayout = finder.findRequiredViewAsType(source, R.id.seekLayout, "field 'mSeekLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() fails at once instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After clearing, NewReLiveView methods that check mVideoView for null skip their player
      // calls.
      target.mVideoView = null;
      // The remaining nine fields are cleared in the order they were bound. Any new binding above
      // needs a matching line here.
      target.mSnapshotIv = null;
      target.playBtn = null;
      target.mPufferingProgress = null;
      target.mbufferingLayout = null;
      target.mPlaySeekBar = null;
      target.mLeftTimeTv = null;
      target.mRightTimeTv = null;
      target.mLogoIv = null;
      target.mSeekLayout = null;

      // Dropping the target means this unbinder no longer refers to the view and is marked as
      // spent.
      this.target = null;
    }
  }
}
