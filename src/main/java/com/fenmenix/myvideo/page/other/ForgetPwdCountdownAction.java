/*
 * Takes each value it receives from an RxJava stream and hands it, as a Long, to
 * ForgetPwdActivity.onTimerTick.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ForgetPwdCountdownAction implements Action1 {
    private final ForgetPwdActivity activity;

    private ForgetPwdCountdownAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ForgetPwdActivity activity) {
        return new ForgetPwdCountdownAction(activity);
    }

    public static Action1 create(ForgetPwdActivity activity) {
        return new ForgetPwdCountdownAction(activity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is used raw, so the value arrives as Object; a non-Long item throws
        // ClassCastException at this cast, while null passes through as null.
        this.activity.onTimerTick((Long) obj);
    }
}
