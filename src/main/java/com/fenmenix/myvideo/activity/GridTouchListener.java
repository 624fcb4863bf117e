package com.fenmenix.myvideo.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the VideoList1Activity grid: a drag pauses the header video; the grid handles the
 * touch itself.
 */
final class GridTouchListener implements View.OnTouchListener {
    private final VideoList1Activity activity;

    GridTouchListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && activity.videoTextureView != null
                && activity.videoTextureView.isPlaying()) {
            activity.pauseHeaderVideo(true);
        }
        return false;
    }
}
