package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Holds the handler, not the activity, and sends preview touches to the handler's gesture
 * forwarding.
 */
final class ActivityVideoRecordingActivity$1$$Lambda$2 implements View.OnTouchListener {
    private final ActivityVideoRecordingActivity$1 arg$1;

    private ActivityVideoRecordingActivity$1$$Lambda$2(ActivityVideoRecordingActivity$1 handler) {
        this.arg$1 = handler;
    }

    private static View.OnTouchListener get$Lambda(ActivityVideoRecordingActivity$1 handler) {
        return new ActivityVideoRecordingActivity$1$$Lambda$2(handler);
    }

    public static View.OnTouchListener lambdaFactory$(ActivityVideoRecordingActivity$1 handler) {
        return new ActivityVideoRecordingActivity$1$$Lambda$2(handler);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Installed again when the countdown ends or is cancelled, which gives gestures back to
        // the detector.
        return this.arg$1.onTouchGesture(view, motionEvent);
    }
}
