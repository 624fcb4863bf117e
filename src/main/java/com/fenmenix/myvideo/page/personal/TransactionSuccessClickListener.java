/*
 * Forwards each click to TransactionSuccessActivity.onNavigationClick with the clicked View,
 * keeping the activity so the listener can reach it.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

final class TransactionSuccessClickListener implements View.OnClickListener {
    private final TransactionSuccessActivity activity;

    private TransactionSuccessClickListener(TransactionSuccessActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener create(TransactionSuccessActivity activity) {
        return new TransactionSuccessClickListener(activity);
    }

    public static View.OnClickListener of(TransactionSuccessActivity activity) {
        return new TransactionSuccessClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // This has the same shape as TransactionFailureClickListener but is bound to
        // TransactionSuccessActivity.
        activity.onNavigationClick(view);
    }
}
