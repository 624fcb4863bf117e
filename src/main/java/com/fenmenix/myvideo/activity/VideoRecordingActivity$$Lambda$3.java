package com.fenmenix.myvideo.activity;

import android.view.View;


/**
 * First of three separate click listeners from view setup. Each targets a different activity
 * method, so swapping instances between views changes which action a tap triggers.
 */
final class VideoRecordingActivity$$Lambda$3 implements View.OnClickListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$3(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnClickListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$3(videoRecordingActivity);
    }

    public static View.OnClickListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$3(videoRecordingActivity);
    }

    @Override
    public void onClick(View view) {
        this.arg$1._lambda$setUpView$542(view);
    }
}
