package com.fenmenix.myvideo.activity;

import android.widget.PopupWindow;


/**
 * Runs on every dismissal of the popup, whether closed from code or by the user. The activity
 * method must cope with being called on each of these paths.
 */
final class VideoRecordingActivity$$Lambda$14 implements PopupWindow.OnDismissListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$14(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static PopupWindow.OnDismissListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$14(videoRecordingActivity);
    }

    public static PopupWindow.OnDismissListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$14(videoRecordingActivity);
    }

    @Override
    public void onDismiss() {
        this.arg$1._lambda$needShowPop$555();
    }
}
