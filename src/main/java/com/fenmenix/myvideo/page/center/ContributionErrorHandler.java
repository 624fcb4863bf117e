/*
 * Rx error callback that forwards each Throwable to the static
 * VideoLiveGiftRankListActivity.handleContributionError, so this action keeps no activity
 * reference.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

/**
 * Holds no state, so one instance is shared.
 */
final class ContributionErrorHandler implements Action1<Throwable> {
    private static final ContributionErrorHandler INSTANCE = new ContributionErrorHandler();

    private ContributionErrorHandler() {
    }

    public static Action1<Throwable> create() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        VideoLiveGiftRankListActivity.handleContributionError(throwable);
    }
}
