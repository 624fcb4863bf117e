/*
 * Shared value handler for the push-start pipeline; any value it gets goes to
 * StreamComponent.onIgnored, which does nothing with it.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action1;

/**
 * Singleton no-op implementation of Action1&lt;Object&gt;
 */
final class NoopObjectConsumer implements Action1 {
    private static final NoopObjectConsumer INSTANCE = new NoopObjectConsumer();

    @Override
    public void call(Object t) {
        StreamComponent.onIgnored(t);
    }

    private NoopObjectConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }
}
