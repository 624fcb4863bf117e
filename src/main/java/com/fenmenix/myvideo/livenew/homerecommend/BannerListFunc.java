/*
 * Turns a banner response into an Observable that emits one List<BannerData>, delegating to
 * HomeRecommendFragment.extractBanners. It runs as the flatMap step of requestBanners, after
 * HasBannersFunc has passed only responses whose banner list is non-null.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class BannerListFunc implements Func1<BaseResult<RecommendBannerEntity>, Observable<List<BannerData>>> {
    private static final BannerListFunc INSTANCE = new BannerListFunc();

    private BannerListFunc() {
    }

    public static Func1<BaseResult<RecommendBannerEntity>, Observable<List<BannerData>>> getInstance() {
        return INSTANCE;
    }


    @Override
    public Observable<List<BannerData>> call(BaseResult<RecommendBannerEntity> recommendBannerEntityBaseResult) {
        return HomeRecommendFragment.extractBanners(recommendBannerEntityBaseResult);
    }
}
