/*
 * Delivers each successful RxJava result to onDataLoaded on the recharge details activity bound at
 * creation.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;
import rx.functions.Action1;


final class RechargeDetailsSuccessHandler implements Action1 {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsSuccessHandler(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static Action1 of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsSuccessHandler(rechargeDetailsActivity);
    }

    public static Action1 create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsSuccessHandler(rechargeDetailsActivity);
    }

    @Override
    public void call(Object obj) {
        // Casting to BaseResult here means a value of another type throws ClassCastException
        // before onDataLoaded runs. Null is passed on unchanged.
        this.activity.onDataLoaded((BaseResult) obj);
    }
}
