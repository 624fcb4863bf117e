/*
 * Rx success callback for a response whose result is a list of ContributionEntity.Result. Each
 * call forwards the whole BaseResult, without checking isOk, to the activity's handleRankResponse.
 * create makes a new instance per call, since each keeps its own activity reference.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ContributionEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * Hands the gift rank response to the page.
 */
final class RankSuccessListener implements Action1<BaseResult<List<ContributionEntity.Result>>> {
    private final VideoLiveGiftRankListActivity activity;

    private RankSuccessListener(VideoLiveGiftRankListActivity activity) {
        this.activity = activity;
    }

    public static RankSuccessListener create(VideoLiveGiftRankListActivity activity) {
        return new RankSuccessListener(activity);
    }

    @Override
    public void call(BaseResult<List<ContributionEntity.Result>> response) {
        activity.handleRankResponse(response);
    }
}
