package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Passes a reply to updateBeansNum on its activity.
 */
final class RechargeBeansResultAction implements rx.c.c_2 {
    private final RechargeBeansActivity activity;

    private RechargeBeansResultAction(RechargeBeansActivity rechargeBeansActivity) {
        this.activity = rechargeBeansActivity;
    }

    private static rx.c.c_2 createAction(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansResultAction(rechargeBeansActivity);
    }

    public static rx.c.c_2 of(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansResultAction(rechargeBeansActivity);
    }

    @Override
    public void m(Object obj) {
        // The value must be a BaseResult, or the cast throws.
        this.activity.updateBeansNum((BaseResult) obj);
    }
}
