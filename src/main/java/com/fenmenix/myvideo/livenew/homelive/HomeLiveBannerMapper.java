/*
 * A stateless singleton Func1 that casts each item to RecommendBannerEntity.ResultNewEntity and
 * returns what HomeLiveFragment.toBannerData gives for it; an item of another type throws
 * ClassCastException.
 */
package com.fenmenix.myvideo.livenew.homelive;

import com.fenmenix.myvideo.entity.RecommendBannerEntity;

import rx.functions.Func1;

final class HomeLiveBannerMapper implements Func1 {
    private static final HomeLiveBannerMapper INSTANCE = new HomeLiveBannerMapper();

    private HomeLiveBannerMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object banner) {
        return HomeLiveFragment.toBannerData((RecommendBannerEntity.ResultNewEntity) banner);
    }
}
