/*
 * Pauses the owning CacheMediaView while its seek bar is dragged, then on release stores the
 * chosen progress in the owner, updates its left time label, and resumes playback 100 ms later
 * through the owner's handler, but only if the drag had paused it.
 */
package com.fenmenix.myvideo.widget;

import android.widget.SeekBar;

import com.fenmenix.myvideo.util.Utils;

class CacheMediaViewSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final CacheMediaView owner;

    CacheMediaViewSeekBarListener(CacheMediaView owner) {
        super();
        this.owner = owner;
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
        if (owner.isPlaying()) {
            owner.pause();
            // Status 32 marks that this drag paused playback, and onStopTrackingTouch checks for
            // it before resuming.
            owner.seekTimePlayStatus = 32;
        } else {
            owner.seekTimePlayStatus = 3;
        }
    }

    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        owner.mMediaPlayerDuration = seekBar.getProgress();
        owner.mLeftTimeTv.setText(Utils.getDateTime(owner.mMediaPlayerDuration, "mm:ss"));
        // resume playback if it was playing when the drag began
        if (owner.seekTimePlayStatus == 32) {
            owner.mHandler.postDelayed(CacheMediaViewSeekBarStartTask.create(this), 100);
        }
    }

    final void startPlayback()
    {
        owner.start();
    }
}
