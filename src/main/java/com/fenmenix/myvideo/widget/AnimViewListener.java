package com.fenmenix.myvideo.widget;

import com.airbnb.lottie.az;
import com.airbnb.lottie.bj;

/**
 * Forwards every c callback unchanged to the AnimView this listener was created for.
 */
final class AnimViewListener implements bj {
    private final AnimView animView;

    private AnimViewListener(AnimView animView) {
        this.animView = animView;
    }

    private static bj wrap(AnimView animView) {
        return new AnimViewListener(animView);
    }

    public static bj create(AnimView animView) {
        return new AnimViewListener(animView);
    }

    @Override
    public void c(az composition) {
        this.animView.onLottieComposition(composition);
    }
}
