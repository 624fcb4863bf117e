package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;


/**
 * Refresh listener that restarts loading from the first page. Unlike the reload listener in this
 * package, it calls reloadFirstPage rather than retryRefresh.
 */
final /* synthetic */ class RechargeDetailsRefreshListener implements RefRecyclerView.OnStartRefreshListener {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsRefreshListener(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static RefRecyclerView.OnStartRefreshListener getLambda(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsRefreshListener(rechargeDetailsActivity);
    }

    public static RefRecyclerView.OnStartRefreshListener lambdaFactory(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsRefreshListener(rechargeDetailsActivity);
    }

    @Override
    public void onStartRefresh() {
        this.activity.reloadFirstPage();
    }
}
