/*
 * Touch handler for the left trim bar of VideoTailoringActivity: a press pauses playback and marks
 * a drag, each move shifts the bar's left margin by the finger's horizontal travel within bounds
 * and moves startTime to match, and a release or cancel ends the drag.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Dragging the left bar of VideoTailoringActivity moves the selection start; the bar stays left
 * of the right bar by at least the minimum duration.
 */
final class LeftBarTouchListener implements View.OnTouchListener {
    private final VideoTailoringActivity activity;

    LeftBarTouchListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.measureBars();
                activity.pausePlayback();
                activity.isDragging = true;
                // Raw screen coordinates are used so the measured travel does not change as the
                // bar itself moves under the finger.
                activity.lastTouchPoint.set(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) activity.leftBar.getLayoutParams();
                RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) activity.rightBar.getLayoutParams();
                // Upper bound for the margin: the right bar's margin minus minDuration seconds in
                // pixels; e.g. right at 500 px, minDuration 3 and 50 px/s give 350.
                float max = right.leftMargin - activity.minDuration * activity.pixelsPerSecond;
                // Clamped to 0..max; when max is negative, the min gives a negative value and the
                // outer max lifts it to 0.
                float margin = Math.max(0, Math.min(max, left.leftMargin + event.getRawX() - activity.lastTouchPoint.x));
                if (activity.pixelsPerSecond > 0) {
                    // startTime moves by the whole-pixel change over pixelsPerSecond; e.g. a
                    // margin going from 100 to 150 at 50 px/s adds 1 second. The guard avoids
                    // dividing by zero.
                    activity.startTime += (float) ((int) margin - left.leftMargin) / activity.pixelsPerSecond;
                }
                left.leftMargin = (int) margin;
                activity.leftBar.setLayoutParams(left);
                // The reference point is reset on every move, so the next move measures only new
                // travel.
                activity.lastTouchPoint.set(event.getRawX(), event.getRawY());
                ThumbnailScrollListener.showRange(activity);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isDragging = false;
                break;
        }
        // Returning true claims every event of the gesture for this bar.
        return true;
    }
}
