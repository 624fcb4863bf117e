/*
 * Once the preview player is prepared, shows its total length as clock text and starts the
 * progress updates.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

import com.fenmenix.myvideo.util.CommonUtils;

/**
 * Preview player prepared: shows the duration and starts the progress poll.
 */
final class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoPreviewActivity activity;

    PreviewPreparedListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration is read from the activity's video view right after preparation.
        activity.durationText.setText(CommonUtils.formatClockDuration(activity.videoView.getDuration()));
        // updateProgress starts the poll that ProgressHandler2 keeps going.
        activity.updateProgress();
    }
}
