package com.fenmenix.myvideo.widget;

import android.view.animation.Interpolator;

/**
 * 扫光动画的插值器: slow at both ends, fastest in the middle.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
