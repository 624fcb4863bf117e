package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class ForgetPwdErrorHandler implements c_2 {
    private final ForgetPwdActivity activity;

    private ForgetPwdErrorHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(ForgetPwdActivity activity) {
        return new ForgetPwdErrorHandler(activity);
    }

    public static c_2 create(ForgetPwdActivity activity) {
        return new ForgetPwdErrorHandler(activity);
    }

    @Override
    public void m(Object obj) {
        // Routes the failure to onResetError, not onTimerError; a non-Throwable argument fails the
        // cast first.
        this.activity.onResetError((Throwable) obj);
    }
}
