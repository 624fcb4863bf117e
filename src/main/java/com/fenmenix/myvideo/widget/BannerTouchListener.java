/*
 * Forwards every touch on the listened view to BannerView.onTouch and returns that result
 * unchanged.
 */
package com.fenmenix.myvideo.widget;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    private final BannerView bannerView;

    private BannerTouchListener(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    private static View.OnTouchListener wrap(BannerView bannerView) {
        return new BannerTouchListener(bannerView);
    }

    public static View.OnTouchListener create(BannerView bannerView) {
        return new BannerTouchListener(bannerView);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean tells Android whether the event was consumed, so BannerView decides
        // whether the touch goes any further.
        return this.bannerView.onTouch(view, motionEvent);
    }
}
