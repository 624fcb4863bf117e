/*
 * Ties the child to the coordinator's TabLayout. The TabLayout is chosen as the dependency, its
 * scroll range is reported as minus the action bar height, and the child copies its vertical
 * translation.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.DimenUtils;
import com.fenmenix.myvideo.widget.behavior.common.HeaderScrollingViewBehavior;

import java.util.List;

/**
 * tablayout 滚动行为
 */
public class ScrollBehaviorOnTab extends HeaderScrollingViewBehavior {

    private int headerHeight;

    public ScrollBehaviorOnTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = DimenUtils.getActionBarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isTabLayout(dependency);
    }

    @Override
    protected View findFirstDependency(List<View> views) {
        // Returns the first TabLayout in the list, or null when there is none.
        for (View v : views) {
            if (isTabLayout(v)) {
                return v;
            }
        }
        return null;
    }

    @Override
    protected int getScrollRange(View v) {
        if (isTabLayout(v)) {
            // This negative range equals the action bar height read once in the constructor; any
            // other view uses the base class's range.
            return -headerHeight;
        } else {
            return super.getScrollRange(v);
        }
    }

    /**
     * 判断是否是tabbar
     */
    private boolean isTabLayout(View view) {
        return view instanceof TabLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }
}
