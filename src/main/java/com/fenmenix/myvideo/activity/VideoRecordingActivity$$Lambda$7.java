package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener from view setup. The activity's return value passes straight through: true
 * consumes the touch, and false lets the view's own handling and click listeners still act.
 */
final class VideoRecordingActivity$$Lambda$7 implements View.OnTouchListener {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$7(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static View.OnTouchListener get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$7(videoRecordingActivity);
    }

    public static View.OnTouchListener lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$7(videoRecordingActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.arg$1._lambda$setUpView$546(view, motionEvent);
    }
}
