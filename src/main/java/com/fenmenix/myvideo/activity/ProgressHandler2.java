package com.fenmenix.myvideo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Progress poll of VideoPreviewActivity: each message updates the bar (which schedules the next).
 */
final class ProgressHandler2 extends Handler {
    private final VideoPreviewActivity activity;

    ProgressHandler2(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateProgress();
    }
}
