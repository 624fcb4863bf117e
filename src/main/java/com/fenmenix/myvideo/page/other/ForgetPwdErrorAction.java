package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class ForgetPwdErrorAction implements c_2 {
    private final ForgetPwdActivity activity;

    private ForgetPwdErrorAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(ForgetPwdActivity activity) {
        return new ForgetPwdErrorAction(activity);
    }

    public static c_2 create(ForgetPwdActivity activity) {
        return new ForgetPwdErrorAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Casts the incoming value to Throwable; any other non-null type throws
        // ClassCastException, while null passes through.
        this.activity.onTimerError((Throwable) obj);
    }
}
