/*
 * Slides its child by animating translationY when VerticalScrollingBehavior reports a secondary
 * scroll direction change or a consumed fling. Direction 1 moves the child down by its own height,
 * and direction -1 moves it back to baseOffset. isVisible records the last toggle, so a repeated
 * direction does nothing. A single ViewPropertyAnimatorCompat is reused, and it is cancelled
 * before each new move.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Interpolator;

public class BottomVerticalScrollBehavior<V extends View> extends VerticalScrollingBehavior<V> {
    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();

    private ViewPropertyAnimatorCompat animator;
    private int viewHeight;
    private int baseOffset;
    private boolean isVisible = false;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, final V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);

        // Height is read in a posted runnable, so it is taken after the current layout pass; until
        // the runnable runs, viewHeight is 0.
        child.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = child.getHeight();
            }
        });
        // baseOffset is reset on every layout, so both targets are plain translations from the
        // laid-out position.
        baseOffset = 0;

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, int direction, int distance, int velocity) {

    }

    @Override
    public void onPreScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction) {

    }

    @Override
    public void onSecondaryScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, int direction, int distance, int velocity) {
        toggleByDirection(child, direction);
    }

    private void toggleByDirection(final V child, final int direction) {
        // isVisible starts false, so the first effective event is direction 1. A 56 px tall child
        // then goes to translationY 56, and only a later -1 brings it back to 0.
        if (direction == -1 && isVisible) {
            isVisible = false;
            animateTranslation(child, baseOffset);
        } else if (direction == 1 && !isVisible) {
            isVisible = true;
            animateTranslation(child, viewHeight + baseOffset);
        }
    }

    @Override
    protected boolean onDirectionalFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean isConsumed, int direction) {
        // Only flings that the nested scroll already consumed toggle the child; the flag is
        // returned unchanged.
        if (isConsumed) {
            toggleByDirection(child, direction);
        }
        return isConsumed;
    }

    private void animateTranslation(final V child, int translation) {
        prepareAnimator(child);
        animator
                .translationY(translation)
                .start();
    }

    private void prepareAnimator(final V child) {
        // The animator is created once with a 400 ms duration and a decelerating interpolator.
        // Later calls cancel the running move, so the new target starts from the current position.
        if (animator == null) {
            animator = ViewCompat.animate(child);
            animator.setDuration(400);
            animator.setInterpolator(INTERPOLATOR);
        } else {
            animator.cancel();
        }
    }
}
