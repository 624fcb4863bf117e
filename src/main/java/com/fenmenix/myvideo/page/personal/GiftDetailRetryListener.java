/*
 * Answers the ErrorDataView retry callback by calling GiftDetailActivity.refreshList on the
 * activity given at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class GiftDetailRetryListener implements ErrorDataView.ErrorDataListener {
    private final GiftDetailActivity activity;
    private GiftDetailRetryListener(GiftDetailActivity activity) {
        this.activity = activity;
    }
    private static ErrorDataView.ErrorDataListener of(GiftDetailActivity activity) {
        return new GiftDetailRetryListener(activity);
    }
    public static ErrorDataView.ErrorDataListener create(GiftDetailActivity activity) {
        return new GiftDetailRetryListener(activity);
    }
    @Override
    public void onRetry() {
        // Uses refreshList, not the reloadFirstPage or reloadList methods that the refresh
        // listeners call.
        activity.refreshList();
    }
}
