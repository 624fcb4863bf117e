package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Playback failed. VideoTailoringActivity: stops it and shows the poster again.
 * VideoDetailsActivity: stops the progress poll, shows the cover again and says so.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoTailoringActivity activity;
    private final VideoDetailsActivity detailsActivity;

    ErrorListener(VideoTailoringActivity activity) {
        this.activity = activity;
        this.detailsActivity = null;
    }

    ErrorListener(VideoDetailsActivity detailsActivity) {
        this.activity = null;
        this.detailsActivity = detailsActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (activity != null) {
            activity.stopPlayback();
            return true;
        }
        detailsActivity.handler.removeMessages(1001);
        detailsActivity.resetLoadingState();
        Toast.makeText(detailsActivity, "视频播放失败", Toast.LENGTH_SHORT).show();
        return true;
    }
}
