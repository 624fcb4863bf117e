/*
 * An RxJava value callback bound to one VoteButton. Each emitted Long is passed unchanged to that
 * button's startBlink, on whichever thread the stream delivers it.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Action1;

final class VoteLikeSubscriber implements Action1<Long> {
    private final VoteButton voteButton;

    private VoteLikeSubscriber(VoteButton voteButton) {
        this.voteButton = voteButton;
    }

    private static Action1<Long> createSubscriber(VoteButton voteButton) {
        return new VoteLikeSubscriber(voteButton);
    }

    public static Action1<Long> newSubscriber(VoteButton voteButton) {
        return new VoteLikeSubscriber(voteButton);
    }

    @Override
    public void call(Long tick) {
        voteButton.startBlink(tick);
    }
}
