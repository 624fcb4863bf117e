/*
 * Touch listener of the preview that sends every touch event, with its view, to the activity's
 * onPreviewTouch.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


final class VideoRecordingPreviewTouchListener implements View.OnTouchListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingPreviewTouchListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener of(VideoRecordingActivity activity) {
        return new VideoRecordingPreviewTouchListener(activity);
    }

    public static View.OnTouchListener create(VideoRecordingActivity activity) {
        return new VideoRecordingPreviewTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's boolean is returned unchanged: true consumes the event, and false lets
        // the view go on handling it.
        return this.activity.onPreviewTouch(view, motionEvent);
    }
}
