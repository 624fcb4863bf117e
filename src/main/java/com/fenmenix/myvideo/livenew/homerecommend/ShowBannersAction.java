/*
 * Subscriber callback for the banner request that holds the fragment and forwards each emitted
 * banner list to its showBanners. create and wrap only build a new instance around the given
 * fragment.
 */
package com.fenmenix.myvideo.livenew.homerecommend;

import com.fenmenix.myvideo.entity.BannerData;

import java.util.List;

import rx.functions.Action1;

final class ShowBannersAction implements Action1<List<BannerData>> {
    private final HomeRecommendFragment fragment;

    private ShowBannersAction(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1<List<BannerData>> wrap(HomeRecommendFragment fragment) {
        return new ShowBannersAction(fragment);
    }

    public static Action1<List<BannerData>> create(HomeRecommendFragment fragment) {
        return wrap(fragment);
    }

    @Override
    public void call(List<BannerData> purses) {
        fragment.showBanners(purses);
    }
}
