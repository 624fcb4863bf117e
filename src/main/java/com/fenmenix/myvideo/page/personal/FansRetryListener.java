/*
 * Answers the ErrorDataView retry callback by calling FansActivity.beginRefresh on the activity
 * bound at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class FansRetryListener implements ErrorDataView.ErrorDataListener {
    private final FansActivity activity;
    private FansRetryListener(FansActivity activity) {
        this.activity = activity;
    }
    private static ErrorDataView.ErrorDataListener of(FansActivity activity) {
        return new FansRetryListener(activity);
    }
    public static ErrorDataView.ErrorDataListener create(FansActivity activity) {
        return new FansRetryListener(activity);
    }
    @Override
    public void onRetry() {
        // Calls beginRefresh rather than reloadFans, which is the method FansRefreshListener
        // calls.
        activity.beginRefresh();
    }
}
