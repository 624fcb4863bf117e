/*
 * Converts one banner entry from the server response into a BannerData by passing it to
 * HomeRecommendFragment.toBannerData. One stateless instance is shared, and extractBanners uses it
 * in its map step.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import com.fenmenix.myvideo.entity.BannerData;
import com.fenmenix.myvideo.entity.RecommendBannerEntity;

import rx.functions.Func1;

final class BannerDataMapper implements Func1<RecommendBannerEntity.ResultNewEntity, BannerData> {
    private static final BannerDataMapper INSTANCE = new BannerDataMapper();

    private BannerDataMapper() {
    }

    public static Func1<RecommendBannerEntity.ResultNewEntity, BannerData> getInstance() {
        return INSTANCE;
    }


    @Override
    public BannerData call(RecommendBannerEntity.ResultNewEntity recommendBannerEntity) {
        return HomeRecommendFragment.toBannerData(recommendBannerEntity);
    }
}
