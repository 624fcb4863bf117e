/*
 * Connects RefRecyclerNobarView's start-refresh callback to
 * TransactionDetailsActivity.onErrorRetry, so each time the view starts a refresh the activity's
 * onErrorRetry runs.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerNobarView;

final class TransactionDetailsLoadMoreListener implements RefRecyclerNobarView.OnStartRefreshListener {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsLoadMoreListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static RefRecyclerNobarView.OnStartRefreshListener create(TransactionDetailsActivity activity) {
        return new TransactionDetailsLoadMoreListener(activity);
    }

    public static RefRecyclerNobarView.OnStartRefreshListener of(TransactionDetailsActivity activity) {
        return new TransactionDetailsLoadMoreListener(activity);
    }

    @Override
    public void onStartRefresh() {
        activity.onErrorRetry();
    }
}
