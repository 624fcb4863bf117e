/*
 * Connects ErrorDataView's retry event to AttentionActivity: onRetry calls the activity's
 * refreshData. of and the private createInstance both build a new listener around the given
 * activity, whose reference is kept until the listener is dropped.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.widget.ErrorDataView;

final class AttentionRetryListener implements ErrorDataView.OnRetryListener {
    private final AttentionActivity activity;

    private AttentionRetryListener(AttentionActivity attentionActivity) {
        this.activity = attentionActivity;
    }

    private static ErrorDataView.OnRetryListener createInstance(AttentionActivity attentionActivity) {
        return new AttentionRetryListener(attentionActivity);
    }

    public static ErrorDataView.OnRetryListener of(AttentionActivity attentionActivity) {
        return new AttentionRetryListener(attentionActivity);
    }

    @Override
    public void onRetry() {
        this.activity.refreshData();
    }
}
