/*
 * Adapter for Animator.AnimatorListener whose start event is forwarded to onStart. Every other
 * callback does nothing, so a subclass overrides only what it needs.
 */
package com.fenmenix.myvideo.widget.gift;

import android.animation.Animator;

/**
 * 礼物动画监听：只需覆写关心的回调，动画开始时会调用 onStart
 */
public abstract class GiftAnimatorListener implements Animator.AnimatorListener {

    public void onStart(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A subclass that overrides onAnimationStart without calling super skips onStart.
        onStart(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
