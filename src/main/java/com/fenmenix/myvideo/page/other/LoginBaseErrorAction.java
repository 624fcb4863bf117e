/*
 * Passes each value it receives, cast to Throwable, to LoginBaseActivity.onThirdLoginError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class LoginBaseErrorAction implements Action1 {
    private final LoginBaseActivity activity;

    private LoginBaseErrorAction(LoginBaseActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(LoginBaseActivity activity) {
        return new LoginBaseErrorAction(activity);
    }

    public static Action1 create(LoginBaseActivity activity) {
        return new LoginBaseErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over Object; a non-Throwable value throws ClassCastException at
        // this cast instead of reaching the activity.
        this.activity.onThirdLoginError((Throwable) throwable);
    }
}
