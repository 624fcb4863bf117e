/*
 * Routes each Rx error to RegisterActivity.onSendCodeError; its only state is that activity, fixed
 * when create builds the instance.
 */
package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

final class RegisterErrorAction2 implements Action1 {
    private final RegisterActivity activity;

    private RegisterErrorAction2(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    private static Action1 newInstance(RegisterActivity registerActivity) {
        return new RegisterErrorAction2(registerActivity);
    }

    public static Action1 create(RegisterActivity registerActivity) {
        return new RegisterErrorAction2(registerActivity);
    }

    @Override
    public void call(Object throwable) {
        // Null passes the cast, while a non-Throwable throws ClassCastException before the handler
        // runs.
        this.activity.onSendCodeError((Throwable) throwable);
    }
}
