/*
 * Sends touch events on the countdown cover to the activity's onCountdownCoverTouch, passing the
 * touched view and event through unchanged.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


final class VideoRecordingCountdownCoverTouchListener implements View.OnTouchListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingCountdownCoverTouchListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener of(VideoRecordingActivity activity) {
        return new VideoRecordingCountdownCoverTouchListener(activity);
    }

    /**
     * Builds a new listener on each call, bound to the given activity, which must be non-null.
     */
    public static View.OnTouchListener create(VideoRecordingActivity activity) {
        return new VideoRecordingCountdownCoverTouchListener(activity);
    }

    /**
     * The result comes straight from the activity; returning true tells Android the event was
     * consumed, so it does not go on to other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onCountdownCoverTouch(view, motionEvent);
    }
}
