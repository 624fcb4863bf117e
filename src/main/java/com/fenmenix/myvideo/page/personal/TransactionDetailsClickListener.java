/*
 * Forwards each click on a view to TransactionDetailsActivity.onNavigationClick along with the
 * clicked View, keeping the activity so the listener can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

final class TransactionDetailsClickListener implements View.OnClickListener {
    private final TransactionDetailsActivity activity;

    private TransactionDetailsClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener create(TransactionDetailsActivity activity) {
        return new TransactionDetailsClickListener(activity);
    }

    public static View.OnClickListener of(TransactionDetailsActivity activity) {
        return new TransactionDetailsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed on unchanged.
        activity.onNavigationClick(view);
    }
}
