/*
 * Stateless, so create() returns one shared instance. Each error is cast to Throwable and passed
 * to the static PullFragment.ignoreBufferStartError, with no fragment retained.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentErrorHandler implements Action1 {
    private static final PullFragmentErrorHandler instance = new PullFragmentErrorHandler();

    private PullFragmentErrorHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreBufferStartError((Throwable) obj);
    }
}
