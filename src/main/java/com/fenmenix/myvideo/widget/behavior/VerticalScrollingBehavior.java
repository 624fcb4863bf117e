/*
 * Abstract base behavior that tracks the direction of vertical nested scrolling in three separate
 * streams and calls a subclass hook only when a direction flips. The streams are the pre-scroll
 * dy, the dy the target consumed, and the dy it left unconsumed. Each keeps a running distance;
 * when a new delta's sign is opposite to that distance, the distance resets to 0, the direction
 * becomes 1 or -1, the hook fires, and then the delta is added. Because every distance starts at
 * 0, the first scroll in either direction fires no hook. Flings skip the tracking and go straight
 * to onDirectionalFling with a direction taken from velocityY's sign.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Distances hold signed sums since the last flip. Directions stay 0 (SCROLL_NONE) until their
     * stream first flips.
     */
    private int scrollDistance = 0;
    private int secondaryScrollDistance = 0;
    private int preScrollDistance = 0;
    private int scrollDirection = 0;
    private int preScrollDirection = 0;
    private int secondaryScrollDirection = 0;

    public VerticalScrollingBehavior() {
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each getter returns its stream's direction at its last flip, not the direction of the latest
     * delta.
     */
    public int getScrollDirection() {
        return this.scrollDirection;
    }

    public int getSecondaryScrollDirection() {
        return this.secondaryScrollDirection;
    }

    public int getPreScrollDirection() {
        return this.preScrollDirection;
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Bit value 2 is the vertical scroll axis flag, so only vertical nested scrolls are
        // tracked.
        return (nestedScrollAxes & 2) != 0;
    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Example: unconsumed deltas 10 then -5. The first only makes the distance 10; the second
        // sees a positive distance, sets direction -1, calls the hook, then leaves the distance at
        // -5.
        if (dyUnconsumed > 0 && this.scrollDistance < 0) {
            this.scrollDistance = 0;
            this.scrollDirection = 1;
            // Both hooks in this method receive dyConsumed, and the distance they are passed has
            // just been reset, so it is always 0.
            this.onScrollDirectionChanged(coordinatorLayout, child, this.scrollDirection, dyConsumed, this.scrollDistance);
        } else if (dyUnconsumed < 0 && this.scrollDistance > 0) {
            this.scrollDistance = 0;
            this.scrollDirection = -1;
            this.onScrollDirectionChanged(coordinatorLayout, child, this.scrollDirection, dyConsumed, this.scrollDistance);
        }

        this.scrollDistance += dyUnconsumed;
        // The consumed stream follows the same flip rule on its own distance, so it can change
        // direction independently of the unconsumed stream.
        if (dyConsumed > 0 && this.secondaryScrollDistance < 0) {
            this.secondaryScrollDistance = 0;
            this.secondaryScrollDirection = 1;
            this.onSecondaryScrollDirectionChanged(coordinatorLayout, child, this.secondaryScrollDirection, dyConsumed, this.secondaryScrollDistance);
        } else if (dyConsumed < 0 && this.secondaryScrollDistance > 0) {
            this.secondaryScrollDistance = 0;
            this.secondaryScrollDirection = -1;
            this.onSecondaryScrollDirectionChanged(coordinatorLayout, child, this.secondaryScrollDirection, dyConsumed, this.secondaryScrollDistance);
        }

        this.secondaryScrollDistance += dyConsumed;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // The pre-scroll hook gets the consumed array, so a subclass can take part of dy before
        // the target scrolls.
        if (dy > 0 && this.preScrollDistance < 0) {
            this.preScrollDistance = 0;
            this.preScrollDirection = 1;
            this.onPreScrollDirectionChanged(coordinatorLayout, child, target, dx, dy, consumed, this.preScrollDirection);
        } else if (dy < 0 && this.preScrollDistance > 0) {
            this.preScrollDistance = 0;
            this.preScrollDirection = -1;
            this.onPreScrollDirectionChanged(coordinatorLayout, child, target, dx, dy, consumed, this.preScrollDirection);
        }

        this.preScrollDistance += dy;
    }

    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocityY of exactly 0 counts as -1.
        int direction = velocityY > 0.0F ? 1 : -1;
        // The result of super is dropped; the subclass decides whether the fling is consumed.
        return this.onDirectionalFling(coordinatorLayout, child, target, velocityX, velocityY, consumed, direction);
    }

    public abstract void onScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, int direction, int dyConsumed, int distance);

    public abstract void onPreScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);

    protected abstract boolean onDirectionalFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed, int direction);

    public abstract void onSecondaryScrollDirectionChanged(CoordinatorLayout coordinatorLayout, V child, int direction, int dyConsumed, int distance);

    /**
     * Source-only annotation; the values are the directions passed to the hooks and returned by
     * the getters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollDirection {
        int SCROLL_NONE = 0;
        int SCROLL_DIRECTION_UP = 1;
        int SCROLL_DIRECTION_DOWN = -1;
    }
}
