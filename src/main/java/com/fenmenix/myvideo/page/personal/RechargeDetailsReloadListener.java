/*
 * Hooks the refreshing list's start-refresh callback to retryRefresh on the recharge details
 * activity given at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;


final class RechargeDetailsReloadListener implements RefRecyclerView.OnStartRefreshListener {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsReloadListener(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static RefRecyclerView.OnStartRefreshListener of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsReloadListener(rechargeDetailsActivity);
    }

    public static RefRecyclerView.OnStartRefreshListener create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsReloadListener(rechargeDetailsActivity);
    }

    @Override
    public void onStartRefresh() {
        // RechargeDetailsRefreshListener has the same interface but calls reloadFirstPage instead.
        // Swapping one listener for the other changes which activity method a start-refresh
        // reaches.
        this.activity.retryRefresh();
    }
}
