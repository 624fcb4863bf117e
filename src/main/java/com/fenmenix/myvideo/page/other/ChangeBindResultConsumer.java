/*
 * Casts each emitted item to BaseResult and passes it to the activity's onSendCodeResult. Unlike
 * ChangeBindCodeResultConsumer, it adds no captured string, so the activity sees only the result.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ChangeBindResultConsumer implements Action1 {
    private final ChangeBindActivity activity;

    private ChangeBindResultConsumer(ChangeBindActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(ChangeBindActivity activity) {
        return new ChangeBindResultConsumer(activity);
    }

    public static Action1 create(ChangeBindActivity activity) {
        return new ChangeBindResultConsumer(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onSendCodeResult((BaseResult) result);
    }
}
