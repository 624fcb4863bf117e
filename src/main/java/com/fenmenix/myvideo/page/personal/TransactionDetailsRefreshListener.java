/*
 * Connects RefRecyclerNobarView's start-refresh callback to TransactionDetailsActivity.reload,
 * binding the activity so the listener can call it.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

final class TransactionDetailsRefreshListener implements RefRecyclerNobarView.OnStartRefreshListener {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsRefreshListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static RefRecyclerNobarView.OnStartRefreshListener create(TransactionDetailsActivity activity) {
        return new TransactionDetailsRefreshListener(activity);
    }

    public static RefRecyclerNobarView.OnStartRefreshListener of(TransactionDetailsActivity activity) {
        return new TransactionDetailsRefreshListener(activity);
    }

    @Override
    public void onStartRefresh() {
        activity.reload();
    }
}
