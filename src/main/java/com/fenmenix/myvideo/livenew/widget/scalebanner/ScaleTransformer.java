/*
 * Scales ViewPager pages by their distance from the centre, down to 0.815, pivoting each page on
 * the edge nearest the current one.
 */
package com.fenmenix.myvideo.livenew.widget.scalebanner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面缩放切换效果
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final String TAG = "transformer";
    public static final float MIN_SCALE = 0.815f;

    @Override
    public void transformPage(View view, float position) {
        final int width = view.getWidth();
        if (position < -2 || position > 2) {
            return;
        }
        float mMaxScale = 1;
        float mMinScale = MIN_SCALE;
        // For example, position 0.1 gives 0.9 and 0.5 gives 0.815; pages beyond ±2 keep their
        // previous scale.
        float currentScale = Math.max(mMinScale, mMaxScale - Math.abs(position));
        if (position > 0) {
            view.setPivotX(0);
        } else {
            view.setPivotX(width);
        }
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(currentScale);
        view.setScaleY(currentScale);
    }
}
