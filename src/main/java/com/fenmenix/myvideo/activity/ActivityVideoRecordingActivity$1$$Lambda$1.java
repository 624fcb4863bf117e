package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Shared single instance, since nothing is captured. It is installed on the preview during the
 * countdown.
 */
final class ActivityVideoRecordingActivity$1$$Lambda$1 implements View.OnTouchListener {
    private static final ActivityVideoRecordingActivity$1$$Lambda$1 instance = new ActivityVideoRecordingActivity$1$$Lambda$1();

    private ActivityVideoRecordingActivity$1$$Lambda$1() {
    }

    public static View.OnTouchListener lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ignoreTouch always returns false.
        return ActivityVideoRecordingActivity$1.ignoreTouch(view, motionEvent);
    }
}
