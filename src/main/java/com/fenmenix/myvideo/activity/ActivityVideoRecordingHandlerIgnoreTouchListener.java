/*
 * A single shared touch listener whose onTouch returns ignoreTouch's false; message 101 puts it on
 * the preview while the self-timer counts down.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


final class ActivityVideoRecordingHandlerIgnoreTouchListener implements View.OnTouchListener {
    /**
     * The listener holds no state, so one instance is enough.
     */
    private static final ActivityVideoRecordingHandlerIgnoreTouchListener instance = new ActivityVideoRecordingHandlerIgnoreTouchListener();

    private ActivityVideoRecordingHandlerIgnoreTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return ActivityVideoRecordingHandler.ignoreTouch(view, motionEvent);
    }
}
