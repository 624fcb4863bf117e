/*
 * Connects RefRecyclerView's start-refresh callback to BlackListActivity, calling loadBlackList
 * each time a refresh starts.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;

/**
 * Holds a strong reference to the activity, which stays reachable for as long as this listener is.
 */
final class BlackListRefreshListener2 implements RefRecyclerView.OnStartRefreshListener {
    private final BlackListActivity activity;
    private BlackListRefreshListener2(BlackListActivity activity) {
        this.activity = activity;
    }
    private static RefRecyclerView.OnStartRefreshListener of(BlackListActivity activity) {
        return new BlackListRefreshListener2(activity);
    }
    public static RefRecyclerView.OnStartRefreshListener create(BlackListActivity activity) {
        return new BlackListRefreshListener2(activity);
    }
    @Override
    public void onStartRefresh() {
        activity.loadBlackList();
    }
}
