package com.fenmenix.myvideo.page.other;

import android.animation.ValueAnimator;

/**
 * Relays every animation frame to the activity via access$9200; while the animator holds this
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
        VideoDetailActivity.access$9200(this.activity, valueAnimator);
    }
}
