/*
 * An RxJava Action1 that delivers each emitted RankingData to RankingFragment.onRankingLoaded,
 * binding the fragment to the success path of a subscription.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.RankingData;

import rx.functions.Action1;

final class RankingDataConsumer implements Action1 {

    private final RankingFragment fragment;

    private RankingDataConsumer(RankingFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 wrap(RankingFragment fragment) {
        return new RankingDataConsumer(fragment);
    }

    /**
     * Returns a new consumer tied to the given fragment. The fragment stays referenced while the
     * subscription holds this consumer.
     */
    public static Action1 create(RankingFragment target) {
        return new RankingDataConsumer(target);
    }

    @Override
    public void call(Object $data) {
        // Any non-RankingData emission throws ClassCastException here.
        fragment.onRankingLoaded((RankingData) $data);
    }
}
