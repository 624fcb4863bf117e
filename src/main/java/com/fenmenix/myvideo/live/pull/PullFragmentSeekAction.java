/*
 * Action0 that, when invoked, calls uploadPullStart on the captured fragment with the int position
 * fixed at creation.
 */
package com.fenmenix.myvideo.live.pull;

import rx.functions.Action0;

final class PullFragmentSeekAction implements Action0 {
    private final PullFragment fragment;
    /**
     * Copied once in the constructor, so later changes to the caller's variable are not seen by
     * call().
     */
    private final int position;

    private PullFragmentSeekAction(PullFragment pullFragment, int position) {
        this.fragment = pullFragment;
        this.position = position;
    }

    private static Action0 of(PullFragment pullFragment, int position) {
        return new PullFragmentSeekAction(pullFragment, position);
    }

    public static Action0 create(PullFragment pullFragment, int position) {
        return new PullFragmentSeekAction(pullFragment, position);
    }

    @Override
    public void call() {
        this.fragment.uploadPullStart(this.position);
    }
}
