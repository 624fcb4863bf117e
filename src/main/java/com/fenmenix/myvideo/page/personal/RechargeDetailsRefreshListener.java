/*
 * Answers the refreshing list's start-refresh event by calling reloadFirstPage on the recharge
 * details activity bound at creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;


final class RechargeDetailsRefreshListener implements RefRecyclerView.OnStartRefreshListener {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsRefreshListener(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static RefRecyclerView.OnStartRefreshListener of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsRefreshListener(rechargeDetailsActivity);
    }

    public static RefRecyclerView.OnStartRefreshListener create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsRefreshListener(rechargeDetailsActivity);
    }

    @Override
    public void onStartRefresh() {
        // RechargeDetailsReloadListener implements the same interface but calls retryRefresh. The
        // listener a list is given therefore decides that a start-refresh here reloads the first
        // page.
        this.activity.reloadFirstPage();
    }
}
