/*
 * An RxJava value callback bound to one VoteButton. Each emitted Long is passed unchanged to that
 * button's updateProgress, so the stream's emissions drive the button's progress updates.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class VoteStateSubscriber implements Action1<Long> {
    private final VoteButton voteButton;

    private VoteStateSubscriber(VoteButton voteButton) {
        this.voteButton = voteButton;
    }

    private static Action1<Long> createSubscriber(VoteButton voteButton) {
        return new VoteStateSubscriber(voteButton);
    }

    public static Action1<Long> newSubscriber(VoteButton voteButton) {
        return new VoteStateSubscriber(voteButton);
    }

    @Override
    public void call(Long progress) {
        voteButton.updateProgress(progress);
    }
}
