package com.fenmenix.myvideo.widget;

import android.animation.Animator;

/**
 * 动画监听: empty callbacks, so a caller overrides only the ones it needs (mostly the end).
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
