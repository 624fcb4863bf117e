/*
 * Forwards each click to TransactionFailureActivity.onNavigationClick with the clicked View,
 * keeping the activity so the listener can call its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import android.view.View;

final class TransactionFailureClickListener implements View.OnClickListener {
    private final TransactionFailureActivity activity;

    private TransactionFailureClickListener(TransactionFailureActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener create(TransactionFailureActivity activity) {
        return new TransactionFailureClickListener(activity);
    }

    public static View.OnClickListener of(TransactionFailureActivity activity) {
        return new TransactionFailureClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        // The view argument is passed on unchanged.
        activity.onNavigationClick(view);
    }
}
