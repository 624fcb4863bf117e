package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener that hands every event to _lambda$initView$63 on the activity it holds; that
 * method's boolean decides whether the touch is consumed, and this class adds no logic.
 */
final class ActivityVideoRecordingActivity$$Lambda$1 implements View.OnTouchListener {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$1(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static View.OnTouchListener get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$1(activityVideoRecordingActivity);
    }

    public static View.OnTouchListener lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$1(activityVideoRecordingActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Holding arg$1 keeps the activity reachable for as long as this listener stays attached.
        return this.arg$1._lambda$initView$63(view, motionEvent);
    }
}
