/*
 * Zero-argument RxJava action bound to a RankingFragment rather than the activity; each run calls
 * that fragment's updateEmptyView, with no emitted value involved.
 */
package com.fenmenix.myvideo.page.discovery;

final class RankingRefreshAction implements rx.functions.Action0 {
    private final RankingFragment fragment;

    private RankingRefreshAction(RankingFragment fragment) {
        this.fragment = fragment;
    }
    private static rx.functions.Action0 wrap(RankingFragment fragment) {
        return new RankingRefreshAction(fragment);
    }

    public static rx.functions.Action0 create(RankingFragment fragment) {
        return new RankingRefreshAction(fragment);
    }

    @Override
    public void call() {
        fragment.updateEmptyView();
    }
}
