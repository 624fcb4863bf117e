/*
 * Holds no state, so create() always returns the one shared instance, which sends errors to the
 * static PullEndActivity.ignoreError.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullEndStaticErrorHandler implements Action1 {
    private static final PullEndStaticErrorHandler instance = new PullEndStaticErrorHandler();

    private PullEndStaticErrorHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullEndActivity.ignoreError((Throwable) obj);
    }
}
