/*
 * A stateless singleton RxJava error callback. It passes every Throwable to the static
 * VoteButton.handleProgressError, and one shared instance serves every subscription.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class VoteStateErrorHandler implements Action1<Throwable> {
    private static final VoteStateErrorHandler INSTANCE = new VoteStateErrorHandler();

    private VoteStateErrorHandler() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        VoteButton.handleProgressError(throwable);
    }
}
