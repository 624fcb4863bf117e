/*
 * Passes each value it receives, cast to Throwable, to LoginActivity.handleLoginError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {
    private final LoginActivity activity;

    private LoginErrorAction(LoginActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(LoginActivity activity) {
        return new LoginErrorAction(activity);
    }

    public static Action1 create(LoginActivity activity) {
        return new LoginErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // Action1 is raw, so the item arrives as Object; anything not a Throwable throws
        // ClassCastException here.
        this.activity.handleLoginError((Throwable) throwable);
    }
}
