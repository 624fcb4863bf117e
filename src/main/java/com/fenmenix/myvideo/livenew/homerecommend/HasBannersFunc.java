/*
 * Filter predicate for the banner request that delegates to HomeRecommendFragment.hasBanners. It
 * returns true only when the response, its result and its banner list are all non-null, so
 * extractBanners never gets a null list.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;

import rx.functions.Func1;

final class HasBannersFunc implements Func1<BaseResult<RecommendBannerEntity>, Boolean> {
    private static final HasBannersFunc INSTANCE = new HasBannersFunc();

    private HasBannersFunc() {
    }

    public static Func1<BaseResult<RecommendBannerEntity>, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(BaseResult<RecommendBannerEntity> baseResult) {
        return HomeRecommendFragment.hasBanners(baseResult);
    }

}
