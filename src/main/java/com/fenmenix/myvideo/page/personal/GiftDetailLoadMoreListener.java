/*
 * Calls GiftDetailActivity.reloadList when RefRecyclerNobarView signals that a refresh is
 * starting.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

/**
 * Has the same listener type as GiftDetailRefreshListener, which calls reloadFirstPage, so the
 * instance registered on the view decides which of the two methods runs.
 */
final class GiftDetailLoadMoreListener implements RefRecyclerNobarView.OnStartRefreshListener {
    private final GiftDetailActivity activity;
    private GiftDetailLoadMoreListener(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerNobarView.OnStartRefreshListener of(GiftDetailActivity activity) {
        return new GiftDetailLoadMoreListener(activity);
    }
    public static RefRecyclerNobarView.OnStartRefreshListener create(GiftDetailActivity activity) {
        return new GiftDetailLoadMoreListener(activity);
    }
    @Override
    public void onStartRefresh() {
        activity.reloadList();
    }
}
