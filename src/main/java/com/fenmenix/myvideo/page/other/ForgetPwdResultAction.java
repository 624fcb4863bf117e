/*
 * Delivers each item from an RxJava stream to ForgetPwdActivity.onResetResult as a BaseResult.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ForgetPwdResultAction implements Action1 {
    private final ForgetPwdActivity activity;

    private ForgetPwdResultAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ForgetPwdActivity activity) {
        return new ForgetPwdResultAction(activity);
    }

    public static Action1 create(ForgetPwdActivity activity) {
        return new ForgetPwdResultAction(activity);
    }

    @Override
    public void call(Object result) {
        // The raw Action1 passes Object, so an item of another type throws ClassCastException at
        // this cast; null is passed on as null.
        this.activity.onResetResult((BaseResult) result);
    }
}
