/*
 * Moves the right trim bar of VideoTailoringActivity with the finger and shifts the selection's
 * end time by the same distance in seconds. A press measures the bars, pauses playback and records
 * the touch point. Each move clamps the new margin, updates endTime and the bar, and redraws the
 * range through ThumbnailScrollListener. Release or cancel clears isDragging.
 */
package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Dragging the right bar of VideoTailoringActivity moves the selection end; the bar stays right
 * of the left bar by at least the minimum duration and within the strip.
 */
final class RightBarTouchListener implements View.OnTouchListener {
    private final VideoTailoringActivity activity;

    RightBarTouchListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.measureBars();
                activity.pausePlayback();
                activity.isDragging = true;
                activity.lastTouchPoint.set(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) activity.leftBar.getLayoutParams();
                RelativeLayout.LayoutParams right = (RelativeLayout.LayoutParams) activity.rightBar.getLayoutParams();
                // This is the lowest allowed margin: the left bar plus the minimum duration in
                // pixels. For example, left 100 px and 3 s at 20 px/s gives 160.
                float min = left.leftMargin + activity.minDuration * activity.pixelsPerSecond;
                // The raw-x change since the last event is added to the current margin, then
                // clamped between that minimum and recyclerWidth.
                float margin = Math.max(min, Math.min(activity.recyclerWidth,
                        right.leftMargin + event.getRawX() - activity.lastTouchPoint.x));
                // endTime moves by the truncated pixel change over pixelsPerSecond, so 160 to 200
                // at 20 px/s adds 2 s. With a zero scale the time is left unchanged.
                if (activity.pixelsPerSecond > 0) {
                    activity.endTime += (float) ((int) margin - right.leftMargin) / activity.pixelsPerSecond;
                }
                right.leftMargin = (int) margin;
                activity.rightBar.setLayoutParams(right);
                // The reference point is reset on each move, so every event adds only its own
                // change.
                activity.lastTouchPoint.set(event.getRawX(), event.getRawY());
                ThumbnailScrollListener.showRange(activity);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.isDragging = false;
                break;
        }
        // Returning true consumes every event, so the move and up events keep arriving at this
        // view.
        return true;
    }
}
