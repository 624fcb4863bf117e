/*
 * Stateless, so create() returns one shared instance. Each error is cast to Throwable and sent to
 * the static PullFragment.ignoreBufferStopError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentStaticErrorHandler implements Action1 {
    private static final PullFragmentStaticErrorHandler instance = new PullFragmentStaticErrorHandler();

    private PullFragmentStaticErrorHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreBufferStopError((Throwable) obj);
    }
}
