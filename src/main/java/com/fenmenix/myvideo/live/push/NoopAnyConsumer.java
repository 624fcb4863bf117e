/*
 * Shared value handler for the push-stop pipeline; any value it gets goes to
 * StreamComponent.onIgnoredValue, which discards it.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action1;

/**
 * Singleton no-op implementation of Action1&lt;Object&gt;
 */
final class NoopAnyConsumer implements Action1 {
    private static final NoopAnyConsumer INSTANCE = new NoopAnyConsumer();

    @Override
    public void call(Object o) {
        StreamComponent.onIgnoredValue(o);
    }

    private NoopAnyConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }
}
