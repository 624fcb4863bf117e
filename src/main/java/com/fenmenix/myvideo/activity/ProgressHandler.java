package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Playback poll of VideoTailoringActivity: message 1001 checks whether the selected end is
 * reached (which schedules the next check).
 */
final class ProgressHandler extends Handler {
    private final VideoTailoringActivity activity;

    ProgressHandler(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            activity.checkPlaybackProgress();
        }
    }
}
