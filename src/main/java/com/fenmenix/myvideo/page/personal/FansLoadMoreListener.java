package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

/**
 * Uses the same listener type as FansRefreshListener but calls onLoadMore, so the registered
 * listener decides which reload runs.
 */
final class FansLoadMoreListener implements RefRecyclerView.OnStartRefreshListener {
    private final FansActivity activity;
    private FansLoadMoreListener(FansActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerView.OnStartRefreshListener of(FansActivity activity) {
        return new FansLoadMoreListener(activity);
    }
    public static RefRecyclerView.OnStartRefreshListener create(FansActivity activity) {
        return new FansLoadMoreListener(activity);
    }
    @Override
    public void onStartRefresh() {
        activity.onLoadMore();
    }
}
