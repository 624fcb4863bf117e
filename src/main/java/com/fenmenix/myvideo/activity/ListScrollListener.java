package com.fenmenix.myvideo.activity;

import android.widget.AbsListView;

/**
 * Scrolling of the VideoListActivity list: tracks the scroll state, and pauses the header video
 * once the header leaves the screen.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
    private final VideoListActivity activity;

    ListScrollListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 1 && activity.cropTextureView != null && activity.cropTextureView.isPlaying()) {
            activity.cropTextureView.pause();
            activity.showPlayIcon();
        }
    }
}
