package com.fenmenix.myvideo.page.other;

import rx.c.c_2;

final class ForgetPwdCountdownAction implements c_2 {
    private final ForgetPwdActivity activity;

    private ForgetPwdCountdownAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static c_2 bind(ForgetPwdActivity activity) {
        return new ForgetPwdCountdownAction(activity);
    }

    public static c_2 create(ForgetPwdActivity activity) {
        return new ForgetPwdCountdownAction(activity);
    }

    @Override
    public void m(Object obj) {
        // Each value must be a Long; anything else fails the cast before onTimerTick is reached.
        this.activity.onTimerTick((Long) obj);
    }
}
