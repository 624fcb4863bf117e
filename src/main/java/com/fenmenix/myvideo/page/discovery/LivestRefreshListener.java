/*
 * Connects ErrorDataView's retry callback to the activity. When the error view reports a retry,
 * onRetry calls onRefresh on the captured activity, so a retry takes the same path as any other
 * onRefresh call.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.widget.ErrorDataView;


final class LivestRefreshListener implements ErrorDataView.OnRetryListener {
    private final MoreProtagonistForLivestActivity activity;

    private LivestRefreshListener(MoreProtagonistForLivestActivity activity) {
        this.activity = activity;
    }

    private static ErrorDataView.OnRetryListener createInternal(MoreProtagonistForLivestActivity activity) {
        return new LivestRefreshListener(activity);
    }

    public static ErrorDataView.OnRetryListener create(MoreProtagonistForLivestActivity activity) {
        return createInternal(activity);
    }

    @Override
    public void onRetry() {
        activity.onRefresh();
    }
}
