package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener that hands every event to _lambda$initView$65 on the activity it holds; that
 * method's result decides whether the touch is consumed.
 */
final class ActivityVideoRecordingActivity$$Lambda$3 implements View.OnTouchListener {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$3(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static View.OnTouchListener get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$3(activityVideoRecordingActivity);
    }

    public static View.OnTouchListener lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$3(activityVideoRecordingActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each call builds nothing new, so one instance can serve its view for its whole life.
        return this.arg$1._lambda$initView$65(view, motionEvent);
    }
}
