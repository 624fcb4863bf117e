/*
 * Calls GiftDetailActivity.reloadFirstPage when RefRecyclerNobarView signals that a refresh is
 * starting.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

/**
 * Has the same type as GiftDetailLoadMoreListener: registering this one picks reloadFirstPage, and
 * registering the other picks reloadList.
 */
final class GiftDetailRefreshListener implements RefRecyclerNobarView.OnStartRefreshListener {
    private final GiftDetailActivity activity;
    private GiftDetailRefreshListener(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerNobarView.OnStartRefreshListener of(GiftDetailActivity activity) {
        return new GiftDetailRefreshListener(activity);
    }
    public static RefRecyclerNobarView.OnStartRefreshListener create(GiftDetailActivity activity) {
        return new GiftDetailRefreshListener(activity);
    }
    @Override
    public void onStartRefresh() {
        // Also differs from GiftDetailRetryListener, whose retry path calls refreshList instead.
        activity.reloadFirstPage();
    }
}
