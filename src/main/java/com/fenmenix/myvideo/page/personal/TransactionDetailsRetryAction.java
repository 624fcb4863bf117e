/*
 * Connects ErrorDataView's retry callback to TransactionDetailsActivity, so each retry event from
 * that view calls refreshData on the bound activity.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class TransactionDetailsRetryAction implements ErrorDataView.OnRetryListener {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsRetryAction(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static ErrorDataView.OnRetryListener create(TransactionDetailsActivity activity) {
        return new TransactionDetailsRetryAction(activity);
    }

    public static ErrorDataView.OnRetryListener of(TransactionDetailsActivity activity) {
        return new TransactionDetailsRetryAction(activity);
    }

    @Override
    public void onRetry() {
        activity.refreshData();
    }
}
