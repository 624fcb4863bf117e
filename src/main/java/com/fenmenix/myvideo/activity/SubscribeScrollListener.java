/*
 * Watches the feed's scroll state and reacts only to flings; scroll positions are ignored.
 */
package com.fenmenix.myvideo.activity;

import android.widget.AbsListView;

/**
 * A fling through the SubscribeActivity feed pauses the playing videos.
 */
final class SubscribeScrollListener implements AbsListView.OnScrollListener {
    private final SubscribeActivity activity;

    SubscribeScrollListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling pauses the videos; idle and touch scrolling leave playback running.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.pauseAllVideos();
        }
    }

    /**
     * Positions are not needed, so this callback is empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
