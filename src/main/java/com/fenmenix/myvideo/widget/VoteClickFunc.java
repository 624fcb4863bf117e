/*
 * An RxJava Func1 from Long to Boolean. Each value goes to the captured VoteButton's isCompleted,
 * and that button's answer is returned unchanged.
 */
package com.fenmenix.myvideo.widget;

import rx.functions.Func1;

final class VoteClickFunc implements Func1<Long, Boolean> {
    private final VoteButton voteButton;

    private VoteClickFunc(VoteButton voteButton) {
        this.voteButton = voteButton;
    }

    private static Func1<Long, Boolean> createAction(VoteButton voteButton) {
        return new VoteClickFunc(voteButton);
    }

    /**
     * Each call returns a new function bound to the given button.
     */
    public static Func1<Long, Boolean> newAction(VoteButton voteButton) {
        return new VoteClickFunc(voteButton);
    }

    @Override
    public Boolean call(Long value) {
        return voteButton.isCompleted(value);
    }
}
