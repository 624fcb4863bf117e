/*
 * Binds one BannerView and one BannerData when it is built, and on each click forwards both, plus
 * the clicked view, to onBannerClick.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

import com.fenmenix.myvideo.entity.BannerData;

final class BannerClickListener implements View.OnClickListener {
    private final BannerView bannerView;
    private final BannerData bannerData;

    private BannerClickListener(BannerView bannerView, BannerData bannerData) {
        this.bannerView = bannerView;
        this.bannerData = bannerData;
    }

    private static View.OnClickListener wrap(BannerView bannerView, BannerData bannerData) {
        return new BannerClickListener(bannerView, bannerData);
    }

    /**
     * Since the data is captured here, each banner item needs its own listener to report its own
     * data.
     */
    public static View.OnClickListener create(BannerView bannerView, BannerData bannerData) {
        return new BannerClickListener(bannerView, bannerData);
    }

    @Override
    public void onClick(View view) {
        this.bannerView.onBannerClick(this.bannerData, view);
    }
}
