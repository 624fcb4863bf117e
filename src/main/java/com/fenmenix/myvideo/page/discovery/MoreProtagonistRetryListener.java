/*
 * Connects the retry action of ErrorDataView to MoreProtagonistActivity.onRefresh, so a retry from
 * the error view goes down the same path as a normal refresh.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class MoreProtagonistRetryListener implements ErrorDataView.ErrorDataListener {

    private final MoreProtagonistActivity activity;

    private MoreProtagonistRetryListener(MoreProtagonistActivity activity) {
        this.activity = activity;
    }

    private static ErrorDataView.ErrorDataListener wrap(MoreProtagonistActivity activity) {
        return new MoreProtagonistRetryListener(activity);
    }

    /**
     * Returns a new listener for the given activity. It is meant to be handed to an ErrorDataView,
     * which calls onRetry.
     */
    public static ErrorDataView.ErrorDataListener create(MoreProtagonistActivity target) {
        return new MoreProtagonistRetryListener(target);
    }

    @Override
    public void onRetry() {
        // A retry is therefore the same as a fresh refresh, with no separate retry state.
        activity.onRefresh();
    }
}
