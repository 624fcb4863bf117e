package com.fenmenix.myvideo.page.center;

import rx.functions.Action0;

/**
 * Runs when the bean total request ends. Holds no state, so one instance is shared.
 */
final class ContributionMapper implements Action0 {
    private static final ContributionMapper INSTANCE = new ContributionMapper();

    private ContributionMapper() {
    }

    public static Action0 create() {
        return INSTANCE;
    }

    @Override
    public void call() {
        VideoLiveGiftRankListActivity.onContributionRequestDone();
    }
}
