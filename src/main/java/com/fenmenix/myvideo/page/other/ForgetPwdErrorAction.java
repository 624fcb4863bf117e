/*
 * Passes each value it receives, cast to Throwable, to ForgetPwdActivity.onTimerError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ForgetPwdErrorAction implements Action1 {
    private final ForgetPwdActivity activity;

    private ForgetPwdErrorAction(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ForgetPwdActivity activity) {
        return new ForgetPwdErrorAction(activity);
    }

    public static Action1 create(ForgetPwdActivity activity) {
        return new ForgetPwdErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 delivers Object; anything that is not a Throwable makes this cast throw
        // ClassCastException instead of reaching the activity.
        this.activity.onTimerError((Throwable) throwable);
    }
}
