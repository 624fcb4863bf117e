package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks whether the VideoListActivity list is being touched; the list handles the touch.
 */
final class ListTouchListener2 implements View.OnTouchListener {
    private final VideoListActivity activity;

    ListTouchListener2(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        activity.touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return false;
    }
}
