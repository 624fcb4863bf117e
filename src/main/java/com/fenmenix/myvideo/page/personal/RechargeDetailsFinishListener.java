/*
 * Closes the recharge details screen when the list's navigation control is clicked, by calling
 * finish on the activity it was created with.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.widget.RefRecyclerView;


final class RechargeDetailsFinishListener implements RefRecyclerView.OnNavigationClickListener {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsFinishListener(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static RefRecyclerView.OnNavigationClickListener of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsFinishListener(rechargeDetailsActivity);
    }

    /**
     * Each call returns a new listener. Two listeners made for the same activity behave alike,
     * since the activity is their only state.
     */
    public static RefRecyclerView.OnNavigationClickListener create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsFinishListener(rechargeDetailsActivity);
    }

    @Override
    public void onNavigationClick() {
        this.activity.finish();
    }
}
