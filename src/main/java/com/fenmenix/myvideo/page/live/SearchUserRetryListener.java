/*
 * Connects ErrorDataView's retry callback to SearchUserAndLiveActivity.refreshData, so a retry
 * reruns the activity's refresh.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class SearchUserRetryListener implements ErrorDataView.OnRetryListener {
    private final SearchUserAndLiveActivity activity;

    private SearchUserRetryListener(SearchUserAndLiveActivity activity) {
        this.activity = activity;
    }

    private static ErrorDataView.OnRetryListener of(SearchUserAndLiveActivity activity) {
        return new SearchUserRetryListener(activity);
    }

    public static ErrorDataView.OnRetryListener create(SearchUserAndLiveActivity activity) {
        return new SearchUserRetryListener(activity);
    }

    @Override
    public void onRetry() {
        // No arguments come from the view, so every retry refreshes the same way, whatever error
        // was shown.
        this.activity.refreshData();
    }
}
