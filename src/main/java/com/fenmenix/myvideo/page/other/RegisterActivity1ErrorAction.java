package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to RegisterActivity1.onRegisterError and holds the
 * activity while referenced.
 */
final class RegisterActivity1ErrorAction implements Action1 {
    private final RegisterActivity1 activity;

    private RegisterActivity1ErrorAction(RegisterActivity1 registerActivity1) {
        this.activity = registerActivity1;
    }

    private static Action1 newInstance(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ErrorAction(registerActivity1);
    }

    public static Action1 create(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ErrorAction(registerActivity1);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument throws ClassCastException before onRegisterError runs.
        this.activity.onRegisterError((Throwable) throwable);
    }
}
