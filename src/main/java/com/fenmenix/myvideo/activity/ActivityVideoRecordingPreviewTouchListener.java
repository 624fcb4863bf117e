package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Touch listener that hands every event to onPreviewTouch on the activity it holds; that
 * method's boolean decides whether the touch is consumed, and this class adds no logic.
 */
final class ActivityVideoRecordingPreviewTouchListener implements View.OnTouchListener {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingPreviewTouchListener(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingPreviewTouchListener(activity);
    }

    public static View.OnTouchListener create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingPreviewTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Holding the activity keeps it reachable for as long as this listener stays attached.
        return this.activity.onPreviewTouch(view, motionEvent);
    }
}
