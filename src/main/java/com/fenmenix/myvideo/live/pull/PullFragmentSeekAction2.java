package com.fenmenix.myvideo.live.pull;

import rx.functions.Action0;

/**
 * Like PullFragmentSeekAction but for uploadPullStop; position is captured at creation, so later
 * calls still report that value.
 */
final class PullFragmentSeekAction2 implements Action0 {
    private final PullFragment fragment;
    private final int position;

    private PullFragmentSeekAction2(PullFragment pullFragment, int i) {
        this.fragment = pullFragment;
        this.position = i;
    }

    private static Action0 of(PullFragment pullFragment, int i) {
        return new PullFragmentSeekAction2(pullFragment, i);
    }

    public static Action0 create(PullFragment pullFragment, int i) {
        return new PullFragmentSeekAction2(pullFragment, i);
    }

    @Override
    public void call() {
        this.fragment.uploadPullStop(this.position);
    }
}
