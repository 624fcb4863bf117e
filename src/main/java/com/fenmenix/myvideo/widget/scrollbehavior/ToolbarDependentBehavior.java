/*
 * Shifts the child down by the action bar height plus 40 dp after normal layout. It also keeps the
 * child's vertical translation equal to that of an AppBarLayout it depends on, so the two move
 * together.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.DimenUtils;
import com.fenmenix.myvideo.widget.bottomnavigationbar.BottomNavigationBar;

/**
 * 依赖 AppBarLayout 的视图，跟随其一起平移
 */
public class ToolbarDependentBehavior extends CoordinatorLayout.Behavior {

    private static final String TAG = "ToolbarDependentBehavior";
    private int statusBarHeight;
    private long lastAnimTime;
    private int toolbarOffset;

    public ToolbarDependentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusBarHeight = DimenUtils.getActionBarHeight(context);
        // The fixed 40 dp extra offset is converted to whole pixels once, in the constructor.
        toolbarOffset = CommonUtils.dp2pxInt(context, 40);

        lastAnimTime = System.currentTimeMillis();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        int top = statusBarHeight + toolbarOffset;
        child.offsetTopAndBottom(top);
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean isBottomBar = dependency instanceof BottomNavigationBar;
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Copies the translation rather than adding to it, so the child keeps its laid-out offset
        // and both views move by the same amount.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }
}
