/*
 * Action0 that calls uploadBufferStart on the fragment given to create(). Each create() call
 * builds a new instance holding that fragment.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action0;

final class PullFragmentStartAction implements Action0 {
    private final PullFragment fragment;

    private PullFragmentStartAction(PullFragment pullFragment) {
        this.fragment = pullFragment;
    }

    private static Action0 of(PullFragment pullFragment) {
        return new PullFragmentStartAction(pullFragment);
    }

    public static Action0 create(PullFragment pullFragment) {
        return new PullFragmentStartAction(pullFragment);
    }

    @Override
    public void call() {
        this.fragment.uploadBufferStart();
    }
}
