/*
 * An RxJava Action1 for the error path of the ranking load. It hands each Throwable to
 * RankingFragment.onRankingError.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

final class RankingErrorConsumer implements Action1 {

    private final RankingFragment fragment;

    private RankingErrorConsumer(RankingFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 wrap(RankingFragment fragment) {
        return new RankingErrorConsumer(fragment);
    }

    public static Action1 create(RankingFragment target) {
        return new RankingErrorConsumer(target);
    }

    @Override
    public void call(Object $error) {
        // The raw Action1 means the value is cast. An error callback receives a Throwable, so the
        // cast matches that path.
        fragment.onRankingError(((Throwable) $error));
    }
}
