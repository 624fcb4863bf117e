package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;


final /* synthetic */ class RechargeDetailsSuccessHandler implements rx.c.c_2 {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsSuccessHandler(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static rx.c.c_2 getLambda(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsSuccessHandler(rechargeDetailsActivity);
    }

    public static rx.c.c_2 lambdaFactory(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsSuccessHandler(rechargeDetailsActivity);
    }

    @Override
    public void m(Object obj) {
        // The incoming object is cast to BaseResult. Any other type fails with ClassCastException
        // before onDataLoaded runs, and null passes through unchanged.
        this.activity.onDataLoaded((BaseResult) obj);
    }
}
