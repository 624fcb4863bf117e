/*
 * Shared error handler for the push-stop pipeline; it casts the error to Throwable and passes it
 * to StreamComponent.logErrorValue, which discards it.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action1;

/**
 * Singleton no-op implementation of Action1&lt;Object&gt;
 */
final class ThrowableErrorConsumer implements Action1 {
    private static final ThrowableErrorConsumer INSTANCE = new ThrowableErrorConsumer();

    @Override
    public void call(Object o) {
        StreamComponent.logErrorValue((Throwable) o);
    }

    private ThrowableErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }
}
