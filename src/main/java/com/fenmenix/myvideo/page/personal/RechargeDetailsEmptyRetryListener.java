/*
 * Bridges the error view's retry callback to the recharge details activity. When the user asks to
 * retry, refreshAgain runs on the activity bound at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.ErrorDataView;


final class RechargeDetailsEmptyRetryListener implements ErrorDataView.OnRetryListener {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsEmptyRetryListener(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static ErrorDataView.OnRetryListener of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsEmptyRetryListener(rechargeDetailsActivity);
    }

    /**
     * Each call builds a new listener that holds the activity strongly, so the activity stays
     * reachable for as long as the error view holds the listener.
     */
    public static ErrorDataView.OnRetryListener create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsEmptyRetryListener(rechargeDetailsActivity);
    }

    @Override
    public void onRetry() {
        this.activity.refreshAgain();
    }
}
