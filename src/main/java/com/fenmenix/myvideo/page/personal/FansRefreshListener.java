/*
 * Calls FansActivity.reloadFans whenever RefRecyclerView signals that a refresh is starting.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

/**
 * Has the same type as FansLoadMoreListener, so registering this one rather than that one selects
 * reloadFans over onLoadMore.
 */
final class FansRefreshListener implements RefRecyclerView.OnStartRefreshListener {
    private final FansActivity activity;
    private FansRefreshListener(FansActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerView.OnStartRefreshListener of(FansActivity activity) {
        return new FansRefreshListener(activity);
    }
    public static RefRecyclerView.OnStartRefreshListener create(FansActivity activity) {
        return new FansRefreshListener(activity);
    }
    @Override
    public void onStartRefresh() {
        activity.reloadFans();
    }
}
