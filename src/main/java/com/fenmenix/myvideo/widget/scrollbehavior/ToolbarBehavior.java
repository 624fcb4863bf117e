/*
 * Lays the child out at the top of the coordinator, across its full width and exactly one action
 * bar height tall, regardless of the child's own measured size.
 */
package com.fenmenix.myvideo.widget.scrollbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.fenmenix.myvideo.util.DimenUtils;

/**
 * 布局在顶部，高度为标题栏高度
 */
public class ToolbarBehavior extends CoordinatorLayout.Behavior {


    public ToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int height = DimenUtils.getActionBarHeight(child.getContext());
        child.layout(0, 0, parent.getWidth(), height);
        return true;
    }
}
