/*
 * Rx success callback that passes each BaseResult<String> on to its activity's showTotalJindou.
 * Unlike the shared handlers, create builds a new instance per call, because each one holds its
 * own activity reference.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Shows the bean total on the page.
 */
final class ContributionSuccessHandler implements Action1<BaseResult<String>> {
    private final VideoLiveGiftRankListActivity activity;

    private ContributionSuccessHandler(VideoLiveGiftRankListActivity activity) {
        this.activity = activity;
    }

    public static ContributionSuccessHandler create(VideoLiveGiftRankListActivity activity) {
        return new ContributionSuccessHandler(activity);
    }

    @Override
    public void call(BaseResult<String> response) {
        activity.showTotalJindou(response);
    }
}
