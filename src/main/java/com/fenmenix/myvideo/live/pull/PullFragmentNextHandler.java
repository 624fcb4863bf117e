/*
 * Stateless, so create() returns one shared instance. Any item is passed uncast to the static
 * PullFragment.ignoreBufferStartResult, so no type check happens here.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action1;

final class PullFragmentNextHandler implements Action1 {
    private static final PullFragmentNextHandler instance = new PullFragmentNextHandler();

    private PullFragmentNextHandler() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        PullFragment.ignoreBufferStartResult(obj);
    }
}
