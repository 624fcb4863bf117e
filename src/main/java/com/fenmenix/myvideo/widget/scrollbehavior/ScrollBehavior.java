/*
 * Positions the child below the action bar, an optional bar and the TabLayout, then makes it
 * follow the TabLayout's vertical translation. isTabLayout, reached through layoutDependsOn,
 * caches the first TabLayout it sees in a weak reference. onLayoutChild reads that reference for
 * the tab height, so it relies on the dependency check having found a TabLayout first.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.DimenUtils;

import java.lang.ref.WeakReference;

/**
 * tablayout 滚动行为
 */
public class ScrollBehavior extends CoordinatorLayout.Behavior {

    private WeakReference<View> tabRef;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }

    /**
     * 需要 依赖于的view
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isTabLayout(dependency);
    }

    /**
     * 判断是否是tabbar
     */
    private boolean isTabLayout(View view) {
        boolean b = view instanceof TabLayout;
        if (b && tabRef == null) {
            tabRef = new WeakReference<>(view);
        }
        return b;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {

        // Lays the child out normally first; the offset computed below is added on top of that
        // position.
        parent.onLayoutChild(child, layoutDirection);

        boolean isShowToolBar = false;
        // The coordinator's second child decides whether a default bar height is added: it counts
        // only when that child exists and is visible.
        View view = parent.getChildAt(1);
        if (null != view) {
            isShowToolBar = view.getVisibility() == View.VISIBLE;
        }
        int tabTop = 0;
        if (isShowToolBar) {
            tabTop = DimenUtils.getDefaultBarHeight(child.getContext());
        }
        int top = DimenUtils.getActionBarHeight(child.getContext()) + tabTop;
        int height = tabRef.get().getHeight();
        top += height;
        child.offsetTopAndBottom(top);

        return true;
    }
}
