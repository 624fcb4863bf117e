/*
 * Counterpart of MessageErrorHandler for the system list: each throwable goes to onSystemListError
 * with the clear flag captured at creation.
 */
package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

final class MessageFailureHandler implements Action1 {
    private final MessageActivity activity;
    private final boolean clear;

    private MessageFailureHandler(MessageActivity activity, boolean clear) {
        this.activity = activity;
        this.clear = clear;
    }

    private static Action1 of(MessageActivity activity, boolean clear) {
        return new MessageFailureHandler(activity, clear);
    }

    public static Action1 create(MessageActivity activity, boolean clear) {
        return new MessageFailureHandler(activity, clear);
    }

    @Override
    public void call(Object throwable) {
        // Arguments go flag first, throwable second, matching onSystemListError; the cast fails
        // for anything that is not a Throwable.
        this.activity.onSystemListError(this.clear, (Throwable) throwable);
    }
}
