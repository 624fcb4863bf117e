package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Playback poll. VideoTailoringActivity: message 1001 checks whether the selected end is reached.
 * VideoDetailsActivity: 1001 updates the progress bar, 1005 starts the next round of danmakus.
 * Each check schedules the next.
 */
final class ProgressHandler extends Handler {
    private final VideoTailoringActivity activity;
    private final VideoDetailsActivity detailsActivity;

    ProgressHandler(VideoTailoringActivity activity) {
        this.activity = activity;
        this.detailsActivity = null;
    }

    ProgressHandler(VideoDetailsActivity detailsActivity) {
        this.activity = null;
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null) {
            if (msg.what == 1001) {
                activity.checkPlaybackProgress();
            }
            return;
        }
        if (msg.what == 1001) {
            detailsActivity.updateProgress();
        } else if (msg.what == 1005) {
            detailsActivity.appendDanmakus();
        }
    }
}
