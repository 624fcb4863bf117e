/*
 * Measures and places a scrolling view under the header view that a subclass picks from that
 * view's dependencies. The height is chosen so that, once the header has scrolled away, the view
 * still fills the parent. Layout puts the view at the header's bottom edge, and ViewOffsetBehavior
 * then re-applies its stored offset.
 */
package com.fenmenix.myvideo.widget.behavior.common;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Behavior for a scrolling view laid out below a header view: the view is measured to the height
 * left below the header plus the header's scroll range, and placed right under the header.
 * Subclasses name the header through findFirstDependency.
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {

    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 头部视图, 没有时为 null */
    protected abstract View findFirstDependency(List<View> views);

    /** 头部可以滚出的距离 */
    protected int getScrollRange(View v) {
        // Defaults to the whole measured height, so the header can scroll fully out of view.
        return v.getMeasuredHeight();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = child.getLayoutParams().height;
        // Views with a fixed height are left to the default measure.
        if (childHeight == ViewGroup.LayoutParams.MATCH_PARENT || childHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View header = findFirstDependency(parent.getDependencies(child));
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A size of 0, as from an unspecified spec, falls back to the parent's current
                // height.
                if (availableHeight == 0) {
                    availableHeight = parent.getHeight();
                }
                // With 1920 available, a 600 px header and a scroll range of 600, the result is
                // 1920; with a range of 400 it is 1720.
                int height = availableHeight - header.getMeasuredHeight() + getScrollRange(header);
                // A negative height is clamped to 0; match_parent gets an exact height and
                // wrap_content gets an upper bound.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(Math.max(height, 0),
                        childHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed);
                // True tells CoordinatorLayout the child is measured; false lets it measure the
                // child itself.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = findFirstDependency(parent.getDependencies(child));
        if (header == null) {
            super.layoutChild(parent, child, layoutDirection);
            return;
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + lp.leftMargin;
        // Reads the header's bottom, so the header must already be laid out; CoordinatorLayout
        // lays out dependencies before their dependents.
        int top = header.getBottom() + lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
}
