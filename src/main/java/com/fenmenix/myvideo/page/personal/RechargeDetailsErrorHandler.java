/*
 * Routes an RxJava error signal to onLoadError on the recharge details activity bound at creation.
 */
package com.fenmenix.myvideo.page.personal;
import rx.functions.Action1;


final class RechargeDetailsErrorHandler implements Action1 {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsErrorHandler(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static Action1 of(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsErrorHandler(rechargeDetailsActivity);
    }

    public static Action1 create(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsErrorHandler(rechargeDetailsActivity);
    }

    @Override
    public void call(Object obj) {
        // The value is cast to Throwable here. A value of another type throws ClassCastException
        // before onLoadError runs, and null passes through.
        this.activity.onLoadError((Throwable) obj);
    }
}
