/*
 * One shared stateless instance that passes any item, uncast, to the static
 * PullFragment.ignoreBufferStopResult.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentResultHandler implements Action1 {
    private static final PullFragmentResultHandler instance = new PullFragmentResultHandler();

    private PullFragmentResultHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreBufferStopResult(obj);
    }
}
