/*
 * Adapts GiftSmallLeftAnimView's onScaleUpdate to ValueAnimator's update callback, passing every
 * animation frame straight to the view. The constructor is private, so callers get instances
 * through the static of factory.
 */
package com.fenmenix.myvideo.live.gift.giftanim;

import android.animation.ValueAnimator;

final class GiftSmallLeftFirstUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GiftSmallLeftAnimView view;

    private GiftSmallLeftFirstUpdateListener(GiftSmallLeftAnimView view){
        this.view = view;
    }

    private static ValueAnimator.AnimatorUpdateListener create(GiftSmallLeftAnimView view){
        return new GiftSmallLeftFirstUpdateListener(view);
    }

    public static ValueAnimator.AnimatorUpdateListener of(GiftSmallLeftAnimView view){
        return new GiftSmallLeftFirstUpdateListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.onScaleUpdate(valueAnimator);
    }
}
