/*
 * Touch listener of the shoot button that passes each event, with its view, to the activity's
 * onShootButtonTouch.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;


final class VideoRecordingShootTouchListener implements View.OnTouchListener {
    private final VideoRecordingActivity activity;

    private VideoRecordingShootTouchListener(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static View.OnTouchListener of(VideoRecordingActivity activity) {
        return new VideoRecordingShootTouchListener(activity);
    }

    public static View.OnTouchListener create(VideoRecordingActivity activity) {
        return new VideoRecordingShootTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The result is returned as is. A true stops the event here, so whether the button's own
        // click and long-click handling run depends on what the activity returns.
        return this.activity.onShootButtonTouch(view, motionEvent);
    }
}
