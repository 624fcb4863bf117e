/*
 * Scroll callback for the VideoList1Activity grid: on every scroll it writes the first visible
 * position into the activity's currentPosition, and once that position is past 1 it pauses a
 * header video that is playing.
 */
package com.fenmenix.myvideo.activity;

import android.widget.AbsListView;

/**
 * Scrolling the VideoList1Activity grid past its header pauses the header video.
 */
final class GridScrollListener implements AbsListView.OnScrollListener {
    private final VideoList1Activity activity;

    GridScrollListener(VideoList1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.currentPosition = firstVisibleItem;
        // Positions 0 and 1 leave the video running; the null check lets the grid scroll while no
        // header player exists.
        if (firstVisibleItem > 1 && activity.videoTextureView != null && activity.videoTextureView.isPlaying()) {
            activity.pauseHeaderVideo(true);
        }
    }
}
