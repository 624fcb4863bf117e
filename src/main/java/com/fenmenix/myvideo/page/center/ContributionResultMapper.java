/*
 * Func1 predicate that delegates to the static VideoLiveGiftRankListActivity.hasTotalJindou, so
 * the test for an empty or zero total lives in that activity; create returns a single static
 * instance.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

/**
 * Lets only a response with a non-empty, non-zero total through.
 */
final class ContributionResultMapper implements Func1<BaseResult<String>, Boolean> {
    private static final ContributionResultMapper INSTANCE = new ContributionResultMapper();

    private ContributionResultMapper() {
    }

    public static ContributionResultMapper create() {
        return INSTANCE;
    }

    @Override
    public Boolean call(BaseResult<String> response) {
        return VideoLiveGiftRankListActivity.hasTotalJindou(response);
    }
}
