/*
 * Touch listener that passes each preview touch to the handler's onTouchGesture, which feeds it to
 * the activity's gesture detector; message 103 installs it when the countdown ends, replacing the
 * listener that ignores touches.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


final class ActivityVideoRecordingHandlerGestureTouchListener implements View.OnTouchListener {
    private final ActivityVideoRecordingHandler handler;

    private ActivityVideoRecordingHandlerGestureTouchListener(ActivityVideoRecordingHandler handler) {
        this.handler = handler;
    }

    private static View.OnTouchListener of(ActivityVideoRecordingHandler handler) {
        return new ActivityVideoRecordingHandlerGestureTouchListener(handler);
    }

    public static View.OnTouchListener create(ActivityVideoRecordingHandler handler) {
        return new ActivityVideoRecordingHandlerGestureTouchListener(handler);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result decides whether the touch is consumed.
        return this.handler.onTouchGesture(view, motionEvent);
    }
}
