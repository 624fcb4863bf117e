package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Playback reached the end of the file. VideoTailoringActivity: shows the paused state.
 * VideoDetailsActivity: stops the progress poll and shows the cover again.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoTailoringActivity activity;
    private final VideoDetailsActivity detailsActivity;

    CompletionListener(VideoTailoringActivity activity) {
        this.activity = activity;
        this.detailsActivity = null;
    }

    CompletionListener(VideoDetailsActivity detailsActivity) {
        this.activity = null;
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity != null) {
            activity.showPausedState();
            return;
        }
        detailsActivity.handler.removeMessages(1001);
        detailsActivity.resetLoadingState();
    }
}
