package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener that hands every event to onShootButtonTouch on the activity it holds; that
 * method's result decides whether the touch is consumed.
 */
final class ActivityVideoRecordingShootTouchListener implements View.OnTouchListener {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingShootTouchListener(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingShootTouchListener(activity);
    }

    public static View.OnTouchListener create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingShootTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each call builds nothing new, so one instance can serve its view for its whole life.
        return this.activity.onShootButtonTouch(view, motionEvent);
    }
}
