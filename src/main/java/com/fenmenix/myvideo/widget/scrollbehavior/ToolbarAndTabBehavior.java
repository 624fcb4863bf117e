/*
 * Slides the child up by as much as its own height during vertical nested scrolls, consuming the
 * distance it moves. When the scroll stops, it animates the child to fully shown or fully hidden,
 * whichever is nearer. An optional OnToolbarScrollListener hears when a scroll is accepted, on
 * each pre-scroll that can move the child, and at the stop either that a snap began or that the
 * child was already at an end.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBusHolder.EventBus;
import com.fenmenix.myvideo.widget.behavior.ScrollingBehavior;

/**
 * 随嵌套滚动平移，停止滚动时吸附到完全显示或完全隐藏
 */
public class ToolbarAndTabBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "ToolbarAndTabBehavior";
    private long lastAnimTime;
    private OnToolbarScrollListener listener;

    /**
     * Every callback is optional; each call site checks for a null listener first.
     */
    public interface OnToolbarScrollListener {
        void onScrollAccepted();

        void onScrollIdle();

        void onScrollFinished(boolean scrollToEnd);

        void onScrolled(int dy);
    }

    public void setListener2(OnToolbarScrollListener listener) {
        this.listener = listener;
    }

    public ToolbarAndTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastAnimTime = System.currentTimeMillis();
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        CommonUtils.logError(TAG, "onNestedScrollAccepted-child: " + child + "; directTargetChild: " + directTargetChild + "; target: " + target);
        if (listener != null) {
            listener.onScrollAccepted();
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        CommonUtils.logError(TAG, "onStopNestedScroll-child: " + child + "; target: " + target);
        // Snapping runs each time the nested scroll stops.
        animateSnap(child);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        CommonUtils.logError(TAG, "onStartNestedScroll: " + nestedScrollAxes);
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 嵌套滚动前的回调.
     *
     * @param child             设置Behavior的View
     * @param target            嵌套滚动的child
     * @param dx                x方向上滚动的偏移量
     * @param dy                y方向上滚动的偏移量
     * @param consumed          传入两个元素的数组, 第1个元素为本View在y轴上消耗的偏移量
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        //已发生偏移量
        float translationY = child.getTranslationY();
        int height = child.getHeight();
        //检测由于滚动事件导致偏移是否超出范围
        if ((translationY <= -height && dy > 0) || (translationY >= 0f && dy < 0)) {
            consumed[1] = 0;
        } else {
            //修改偏移量时偏移值的叠加，trany - dy ==> 向上滑的时把position 顶上去，滑动手机向上滑dy > 0 ==> 0 -dy ; 滑动手机向下滑dy < 0 ==> 0 + dy
            int allConsumedFinal = (int) (translationY - dy);

            //偏移量
            if (allConsumedFinal >= 0) {
                child.setTranslationY(0f);
                //因为偏移截断 设置消耗的偏移量为差值
                consumed[1] = (int) (translationY - child.getTranslationY());
            } else if (allConsumedFinal <= (-height)) {
                // Clamped at fully hidden: starting at -100 with dy 40 on a 120 px child, the
                // candidate -140 becomes -120, and 20 is consumed.
                child.setTranslationY(-height);
                consumed[1] = (int) (translationY - child.getTranslationY());
            } else {
                child.setTranslationY(allConsumedFinal);
                consumed[1] = dy;
            }
            if (listener != null) {
                // onScrolled receives the raw dy even when only part of it was consumed.
                listener.onScrolled(dy);
            }
        }
    }

    private void animateSnap(View child) {
        float translationY = child.getTranslationY();
        CommonUtils.logError(TAG, "onTouchUpScroll: " + translationY);
        float currentOffset;
        int height = child.getHeight();
        // No snap happens at 0 or at -height; the int cast truncates, so a translation such as
        // -119.5 on a 120 px child still snaps.
        if (translationY != 0f && (int) translationY != -height) {
            boolean scrollToEnd = false;

            // The halfway point decides: with height 120, a translation of -70 animates by -50 to
            // -120 with scrollToEnd true, while -40 animates by 40 back to 0.
            if (translationY <= (-(float) height / 2f)) {
                currentOffset = -height - translationY;
                scrollToEnd = true;
            } else {
                currentOffset = -translationY;
                scrollToEnd = false;
            }

            ViewCompat.animate(child)
                    .translationYBy(currentOffset)
                    .setInterpolator(new DecelerateInterpolator())
                    .withLayer()
                    .setListener(null)
                    .start();
            // The listener hears of the snap right after the animation starts, not when it ends.
            if (listener != null) {
                listener.onScrollFinished(scrollToEnd);
            }
        } else {
            if (listener != null) {
                listener.onScrollIdle();
            }
        }
    }

    private void updateAnimState(int dy) {
        if (ScrollingBehavior.shouldHide(dy, lastAnimTime)) {
            lastAnimTime = System.currentTimeMillis();
            EventBus.getInstance().post("ScrollingBehaviorAnimInOut", false);
        } else if (ScrollingBehavior.shouldShow(dy, lastAnimTime)) {
            lastAnimTime = System.currentTimeMillis();
            EventBus.getInstance().post("ScrollingBehaviorAnimInOut", true);
        }
    }
}
