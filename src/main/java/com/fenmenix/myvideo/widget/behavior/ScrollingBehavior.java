/*
 * Slides the child view down out of sight when a vertical nested scroll moves the content up, and
 * slides it back when scrolling goes the other way. onStartNestedScroll accepts only vertical
 * scrolls. onNestedPreScroll tests each dy with shouldHide and shouldShow, and both also require
 * more than 500 ms since lastToggleTime, so one gesture cannot flip the view back and forth. hide
 * moves the view down by its height and then marks it GONE; show makes it VISIBLE and moves it
 * back. The static threshold tests are shared with TagsContainerBehavior.
 */
package com.fenmenix.myvideo.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.fenmenix.myvideo.util.CommonUtils;

/**
 * On hide or show event the view stays drawn on its initial position but it animates out of the screen
 * The parent layout is the Coordinator Layout
 * <p/>
 */
public class ScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    float y = 0;
    /**
     * Starts at construction time, so nothing toggles in the first 500 ms; afterwards it is
     * updated only when hide or show actually starts an animation.
     */
    private long lastToggleTime = System.currentTimeMillis();
    /**
     * Used as the log tag here and as the event key that TagsContainerBehavior posts show and hide
     * flags under.
     */
    public static final String ANIM_TAG = "ScrollingBehaviorAnimInOut";

    public ScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       View child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        //设置只处理垂直滑动
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        CommonUtils.logError(ANIM_TAG, "dy: " + dy);
        //向上滑动超过阈值，隐藏
        if (shouldHide(dy, lastToggleTime)) {
            hide(child);
        }
        //向下滑动超过阈值，显示
        else if (shouldShow(dy, lastToggleTime)) {
            show(child);
        }
        // The behavior never writes into consumed, so the scrolling view still gets the whole dy.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }


    /**
     * Thresholds differ by direction: showing needs dy below -50, hiding needs dy above 100. For
     * example, dy = -60 with a span of 501 ms gives true, and dy = -40 gives false.
     */
    public static boolean shouldShow(int dy, long lastToggleTime) {
        long span = System.currentTimeMillis() - lastToggleTime;
        return (dy < -50 && span > 500);
    }


    public static boolean shouldHide(int dy, long lastToggleTime) {
        long span = System.currentTimeMillis() - lastToggleTime;
        return (dy > 100 && span > 500);
    }

    /**
     * Blocks a second hide while one runs. It is set in onAnimationStart and cleared on end or
     * cancel.
     */
    private boolean animating = false;

    public void hide(final View view) {
        // A view that is already GONE or INVISIBLE is not hidden again.
        if (view.getVisibility() != View.VISIBLE) return;
        if (animating) return;

        lastToggleTime = System.currentTimeMillis();
        // translationYBy adds to the current offset. With height 120 and translation 0, the view
        // ends at 120, exactly one height below its laid-out place.
        ViewCompat.animate(view).translationYBy(view.getHeight())
                .setInterpolator(INTERPOLATOR)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {

                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        // GONE is what show's goneed check looks for on the way back.
                        view.setVisibility(View.GONE);

                    }

                })
                .start();

    }

    public void show(View view) {
        boolean goneed = (view.getVisibility() == View.GONE);
        boolean noOffscreen = view.getTranslationY() > 0;
        // Runs only if the view is GONE or still pushed down. A view already at translation 0 is
        // left alone, so repeated shows do not lift it above its place.
        if (goneed || noOffscreen) {
            lastToggleTime = System.currentTimeMillis();
            // Must become VISIBLE before animating, or a GONE view would not be drawn while it
            // slides in.
            view.setVisibility(View.VISIBLE);
            // Moves back by one height, for example from 120 to 0. setListener(null) drops the
            // hide listener, which stays attached to the view's animator, so this animation's end
            // does not set GONE.
            ViewCompat.animate(view).translationYBy(-view.getHeight())
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(null)
                    .start();

        }
    }

    /**
     * One interpolator per behavior, used by both the hide and the show animations.
     */
    private Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
}
