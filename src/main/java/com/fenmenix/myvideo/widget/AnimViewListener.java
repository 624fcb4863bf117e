/*
 * Adapts Lottie's composition-loaded callback to one fixed AnimView, forwarding each loaded
 * composition to its onLottieComposition.
 */
package com.fenmenix.myvideo.widget;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

final class AnimViewListener implements OnCompositionLoadedListener {
    private final AnimView animView;

    private AnimViewListener(AnimView animView) {
        this.animView = animView;
    }

    private static OnCompositionLoadedListener wrap(AnimView animView) {
        return new AnimViewListener(animView);
    }

    /**
     * create is the factory callable from outside; each call returns a separate listener bound to
     * the given view.
     */
    public static OnCompositionLoadedListener create(AnimView animView) {
        return new AnimViewListener(animView);
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        this.animView.onLottieComposition(composition);
    }
}
