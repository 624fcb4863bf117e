/*
 * Slides the child up by at most one default bar height during vertical nested scrolls, consuming
 * the distance it moves, and posts show or hide events on the app's event bus. Layout offsets the
 * child by the action bar height plus one bar height when the coordinator's second child is
 * visible. That same height is the slide range, so the range becomes zero when the second child is
 * hidden or absent.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DimenUtils;
import com.fenmenix.myvideo.util.EventBusHolder.EventBus;
import com.fenmenix.myvideo.widget.behavior.ScrollingBehavior;

/**
 * 自定义的 滚动效果
 */
public class TabBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "Behavior";
    private int statusBarHeight;
    private int tabBarHeight;
    private long lastAnimTime;

    public TabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusBarHeight = DimenUtils.getActionBarHeight(context);

        tabBarHeight = DimenUtils.getDefaultBarHeight(context);
        lastAnimTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        View view = parent.getChildAt(1);
        if (view != null) {
            tabBarHeight = view.getVisibility() == View.VISIBLE ? DimenUtils.getDefaultBarHeight(child.getContext()) : 0;
        } else {
            tabBarHeight = 0;
        }
        int top = statusBarHeight + tabBarHeight;
        child.offsetTopAndBottom(top);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        updateAnimState(dy);
        // The child does not move when it is fully hidden and the scroll goes up, or fully shown
        // and the scroll goes down; the whole dy is left to the scrolling view.
        if ((child.getTranslationY() <= -tabBarHeight && dy > 0) || (child.getTranslationY() >= 0f && dy < 0)) {
            consumed[1] = 0;
            CommonUtils.logError(TAG, "不消费 trany =" + child.getTranslationY() + "dy =" + dy);
        } else {
            int allConsumedFinal = (int) (child.getTranslationY() - dy);
            CommonUtils.logError(TAG, "allConsumedFinal =" + allConsumedFinal + "transy =" + child.getTranslationY() + "dy =" + dy);
            if (allConsumedFinal >= 0) {
                // Clamped at fully shown: from translation -10 with dy -20, the child moves only
                // 10 down, so -10 is consumed.
                consumed[1] = (int) (child.getTranslationY() - 0f);
                child.setTranslationY(0f);
                CommonUtils.logError(TAG, "会超出" + consumed[1]);
            } else if (allConsumedFinal <= (-tabBarHeight)) {
                // Consumes only the distance actually moved: with tabBarHeight 48, translation -10
                // and dy 50, the candidate -60 is clamped to -48 and 38 is consumed.
                consumed[1] = (int) (child.getTranslationY() + tabBarHeight);
                child.setTranslationY(-tabBarHeight);
                CommonUtils.logError(TAG, "会隐藏" + consumed[1]);
            } else {
                child.setTranslationY(allConsumedFinal);
                consumed[1] = dy;
                CommonUtils.logError(TAG, "全消费" + consumed[1] + "final =" + allConsumedFinal);
            }
        }
    }

    private void updateAnimState(int dy) {
        // Checks hide before show and posts false or true; each post resets lastAnimTime, which
        // both ScrollingBehavior checks receive.
        if (ScrollingBehavior.shouldHide(dy, lastAnimTime)) {
            lastAnimTime = System.currentTimeMillis();
            EventBus.getInstance().post("ScrollingBehaviorAnimInOut", false);
        } else if (ScrollingBehavior.shouldShow(dy, lastAnimTime)) {
            lastAnimTime = System.currentTimeMillis();
            EventBus.getInstance().post("ScrollingBehaviorAnimInOut", true);
        }
    }
}
