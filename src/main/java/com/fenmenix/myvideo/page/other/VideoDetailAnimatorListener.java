package com.fenmenix.myvideo.page.other;

import android.animation.ValueAnimator;

/**
 * Relays every animation frame to the activity via onAnimationUpdate; while the animator holds this
 * listener, the activity stays reachable.
 */
final class VideoDetailAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final VideoDetailActivity activity;

    private VideoDetailAnimatorListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    private static ValueAnimator.AnimatorUpdateListener bind(VideoDetailActivity activity) {
        return new VideoDetailAnimatorListener(activity);
    }

    public static ValueAnimator.AnimatorUpdateListener create(VideoDetailActivity activity) {
        return new VideoDetailAnimatorListener(activity);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.onAnimationUpdate(valueAnimator);
    }
}
