/*
 * Action0 that calls uploadBufferStop on the fragment given to create(). Each create() call builds
 * a new instance holding that fragment.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action0;

final class PullFragmentStopAction implements Action0 {
    private final PullFragment fragment;

    private PullFragmentStopAction(PullFragment pullFragment) {
        this.fragment = pullFragment;
    }

    private static Action0 of(PullFragment pullFragment) {
        return new PullFragmentStopAction(pullFragment);
    }

    public static Action0 create(PullFragment pullFragment) {
        return new PullFragmentStopAction(pullFragment);
    }

    @Override
    public void call() {
        this.fragment.uploadBufferStop();
    }
}
