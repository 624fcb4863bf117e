/*
 * Passes each value it receives, cast to Throwable, to ForgetPwdActivity.onResetError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

/**
 * Same shape as ForgetPwdErrorAction but calls onResetError, so choosing between the two classes
 * picks which activity handler sees the failure.
 */
final class ForgetPwdErrorHandler implements Action1 {
    private final ForgetPwdActivity activity;

    private ForgetPwdErrorHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ForgetPwdActivity activity) {
        return new ForgetPwdErrorHandler(activity);
    }

    public static Action1 create(ForgetPwdActivity activity) {
        return new ForgetPwdErrorHandler(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onResetError((Throwable) throwable);
    }
}
