/*
 * Shared, stateless Rx error action that casts each received value to Throwable and passes it to
 * TrackFragment.logError, which prints its stack trace.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import rx.functions.Action1;

final class ErrorLogConsumer implements Action1 {
    private ErrorLogConsumer() {
    }

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        TrackFragment.logError((Throwable) object);
    }
}
