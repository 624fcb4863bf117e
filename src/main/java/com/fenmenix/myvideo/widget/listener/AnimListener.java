package com.fenmenix.myvideo.widget.listener;

import android.animation.Animator;

/**
 * 动画监听: empty callbacks, so a caller overrides only the ones it needs.
 */
public abstract class AnimListener implements Animator.AnimatorListener {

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
