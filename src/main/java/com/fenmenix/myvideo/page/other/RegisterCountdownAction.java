/*
 * Hands each value from an RxJava stream, as a Long, to RegisterActivity.onTimerTick.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class RegisterCountdownAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterCountdownAction(RegisterActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(RegisterActivity activity) {
        return new RegisterCountdownAction(activity);
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterCountdownAction(activity);
    }

    @Override
    public void call(Object obj) {
        // Action1 is raw, so the item arrives as Object; a non-Long item throws ClassCastException
        // at this cast.
        this.activity.onTimerTick((Long) obj);
    }
}
