package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Player prepared. VideoTailoringActivity: hides the poster and starts the end-time poll.
 * VideoDetailsActivity: hides the spinner, starts the progress poll and the danmakus, and counts
 * the play.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoTailoringActivity activity;
    private final VideoDetailsActivity detailsActivity;

    PreparedListener(VideoTailoringActivity activity) {
        this.activity = activity;
        this.detailsActivity = null;
    }

    PreparedListener(VideoDetailsActivity detailsActivity) {
        this.activity = null;
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (activity != null) {
            activity.loadingImage.setVisibility(View.GONE);
            activity.progressHandler.sendEmptyMessage(1001);
            return;
        }
        detailsActivity.videoProgressBar.setVisibility(View.GONE);
        detailsActivity.handler.sendEmptyMessage(1001);
        if (detailsActivity.isDanmakuOn) {
            detailsActivity.scheduleDanmakus();
        }
        detailsActivity.reportPlayCount();
    }
}
