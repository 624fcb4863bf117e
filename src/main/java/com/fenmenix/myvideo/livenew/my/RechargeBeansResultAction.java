/*
 * RxJava success callback bound to one RechargeBeansActivity: call casts each emitted item to
 * BaseResult and hands it to the activity's updateBeansNum. of returns a new instance each time,
 * and the activity stays referenced while a subscription keeps it.
 */
package com.fenmenix.myvideo.livenew.my;

import com.fenmenix.myvideo.entity.BaseResult;

final class RechargeBeansResultAction implements rx.functions.Action1 {
    private final RechargeBeansActivity activity;

    private RechargeBeansResultAction(RechargeBeansActivity rechargeBeansActivity) {
        this.activity = rechargeBeansActivity;
    }

    private static rx.functions.Action1 createAction(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansResultAction(rechargeBeansActivity);
    }

    public static rx.functions.Action1 of(RechargeBeansActivity rechargeBeansActivity) {
        return new RechargeBeansResultAction(rechargeBeansActivity);
    }

    @Override
    public void call(Object result) {
        this.activity.updateBeansNum((BaseResult) result);
    }
}
