package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


/**
 * Captures the VideoRecordingHandler instance, not the activity itself. Touch events go to that
 * instance, and its boolean result decides whether the view consumes the event.
 */
final class VideoRecordingHandlerGestureTouchListener implements View.OnTouchListener {
    private final VideoRecordingHandler handler;

    private VideoRecordingHandlerGestureTouchListener(VideoRecordingHandler handler) {
        this.handler = handler;
    }

    private static View.OnTouchListener of(VideoRecordingHandler handler) {
        return new VideoRecordingHandlerGestureTouchListener(handler);
    }

    public static View.OnTouchListener create(VideoRecordingHandler handler) {
        return new VideoRecordingHandlerGestureTouchListener(handler);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.handler.onTouchGesture(view, motionEvent);
    }
}
