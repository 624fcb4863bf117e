/*
 * A stateless singleton RxJava error callback. It passes every Throwable to the static
 * VoteButton.handleTimerError, and one shared instance serves every subscription.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class VoteCountErrorHandler implements Action1<Throwable> {
    private static final VoteCountErrorHandler INSTANCE = new VoteCountErrorHandler();

    private VoteCountErrorHandler() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        VoteButton.handleTimerError(throwable);
    }
}
