/*
 * Shared error handler for the push-start pipeline; it casts the error to Throwable and passes it
 * to StreamComponent.logError, which discards it.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action1;

/**
 * Singleton no-op implementation of Action1&lt;Object&gt;
 */
final class ThrowableSinkConsumer implements Action1 {
    private static final ThrowableSinkConsumer INSTANCE = new ThrowableSinkConsumer();

    @Override
    public void call(Object throwable) {
        StreamComponent.logError((Throwable) throwable);
    }

    private ThrowableSinkConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }
}
