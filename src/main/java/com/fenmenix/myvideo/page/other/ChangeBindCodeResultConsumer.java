/*
 * Pairs each BaseResult from the stream with the string fixed at creation and passes both to the
 * activity's onBindResult. The activity thus receives the value that was given when this consumer
 * was built.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ChangeBindCodeResultConsumer implements Action1 {
    private final ChangeBindActivity activity;
    /**
     * Captured once in the constructor and never reassigned, so every emitted result is paired
     * with this same string.
     */
    private final String bindArg;

    private ChangeBindCodeResultConsumer(ChangeBindActivity activity, String bindArg) {
        this.activity = activity;
        this.bindArg = bindArg;
    }

    private static Action1 bind(ChangeBindActivity activity, String bindArg) {
        return new ChangeBindCodeResultConsumer(activity, bindArg);
    }

    public static Action1 create(ChangeBindActivity activity, String bindArg) {
        return new ChangeBindCodeResultConsumer(activity, bindArg);
    }

    @Override
    public void call(Object result) {
        this.activity.onBindResult(this.bindArg, (BaseResult) result);
    }
}
