package com.fenmenix.myvideo.util;

import rx.Subscriber;

/**
 * Subscriber for bus streams: each event goes to onEvent; an error goes to onEventError, whose
 * default passes it to onFailure.
 */
public abstract class EventSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onEventError(e);
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    protected void onEvent(T t) {
    }

    protected void onEventError(Throwable e) {
        onFailure(e);
    }

    protected void onFailure(Throwable e) {
    }
}
