package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Stateless touch listener kept as one shared instance. It calls a static method on
 * VideoRecordingHandler, so no activity or handler reference is held.
 */
final class VideoRecordingHandlerIgnoreTouchListener implements View.OnTouchListener {
    private static final VideoRecordingHandlerIgnoreTouchListener instance = new VideoRecordingHandlerIgnoreTouchListener();

    private VideoRecordingHandlerIgnoreTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return VideoRecordingHandler.ignoreTouch(view, motionEvent);
    }
}
