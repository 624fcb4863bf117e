package com.fenmenix.myvideo.page.personal;


final /* synthetic */ class RechargeDetailsErrorHandler implements rx.c.c_2 {
    private final RechargeDetailsActivity activity;

    private RechargeDetailsErrorHandler(RechargeDetailsActivity rechargeDetailsActivity) {
        this.activity = rechargeDetailsActivity;
    }

    private static rx.c.c_2 getLambda(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsErrorHandler(rechargeDetailsActivity);
    }

    public static rx.c.c_2 lambdaFactory(RechargeDetailsActivity rechargeDetailsActivity) {
        return new RechargeDetailsErrorHandler(rechargeDetailsActivity);
    }

    @Override
    public void m(Object obj) {
        // The argument is cast to Throwable. Anything else throws ClassCastException here, so
        // onLoadError only sees a Throwable, or null if null is passed.
        this.activity.onLoadError((Throwable) obj);
    }
}
