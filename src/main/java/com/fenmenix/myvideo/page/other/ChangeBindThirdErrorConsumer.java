/*
 * Sends each error item, cast to Throwable, to the activity's onSendCodeError. A non-Throwable
 * item fails the cast with ClassCastException before the activity is reached.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ChangeBindThirdErrorConsumer implements Action1 {
    private final ChangeBindActivity activity;

    private ChangeBindThirdErrorConsumer(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChangeBindActivity activity) {
        return new ChangeBindThirdErrorConsumer(activity);
    }

    /**
     * Returns a new instance on every call, holding the given activity.
     */
    public static Action1 create(ChangeBindActivity activity) {
        return new ChangeBindThirdErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onSendCodeError((Throwable) throwable);
    }
}
