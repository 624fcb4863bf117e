/*
 * Places the child as a strip just below the action bar, one default bar height tall, and moves
 * only its bottom edge with the TabLayout's vertical translation, so the strip shrinks as the
 * TabLayout slides up.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.DimenUtils;

/**
 * 布局在标题栏下方，底部跟随 TabLayout 的平移而变化
 */
public class HideViewBehavior extends CoordinatorLayout.Behavior {

    private int tabHeight;
    private int bottom;

    public HideViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int tabTop = DimenUtils.getActionBarHeight(child.getContext());
        tabHeight = DimenUtils.getDefaultBarHeight(child.getContext());
        // bottom is stored so that onDependentViewChanged can measure each new edge from this
        // laid-out value.
        bottom = tabTop + tabHeight;
        child.layout(0, tabTop, parent.getWidth(), bottom);
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isTabLayout(dependency);
    }

    /**
     * 判断是否是tabbar
     */
    private boolean isTabLayout(View view) {
        return view instanceof TabLayout;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With bottom 104 and a TabLayout translated by -48, the edge becomes 56; only the bottom
        // moves, and no new layout pass runs.
        child.setBottom((int) (bottom + dependency.getTranslationY()));
        return true;
    }

}
