/*
 * Passes each value it receives, cast to Throwable, to RegisterActivity.showTimerError.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterErrorAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over Object; anything not a Throwable throws ClassCastException
        // here instead of reaching the activity.
        this.activity.showTimerError((Throwable) throwable);
    }
}
