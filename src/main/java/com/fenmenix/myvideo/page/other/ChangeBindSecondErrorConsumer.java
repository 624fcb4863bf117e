/*
 * Sends each error item, cast to Throwable, to the activity's onBindError.
 * ChangeBindFirstErrorConsumer and ChangeBindThirdErrorConsumer route errors to other handlers, so
 * choose the consumer by the handler you want.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class ChangeBindSecondErrorConsumer implements Action1 {
    private final ChangeBindActivity activity;

    private ChangeBindSecondErrorConsumer(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChangeBindActivity activity) {
        return new ChangeBindSecondErrorConsumer(activity);
    }

    public static Action1 create(ChangeBindActivity activity) {
        return new ChangeBindSecondErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onBindError((Throwable) throwable);
    }
}
