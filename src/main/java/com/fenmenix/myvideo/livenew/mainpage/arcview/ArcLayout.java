/*
 * Places its children on an upper half circle whose centre sits near the bottom edge. onMeasure
 * measures every child with the parent's specs and takes the size it is given. onLayout then finds
 * the largest child side, sets the centre and radius from it, and spreads the children at equal
 * angles. No state is kept between layout passes.
 */
package com.fenmenix.myvideo.livenew.mainpage.arcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把子项均匀排在以底部中点为圆心的上半圆弧上（主页中间按钮弹出的菜单）
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST, so the children never change
        // this view's own size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int maxChild = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxChild = Math.max(maxChild, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float centerX = width / 2f;
        // Example: width 400, height 300 and largest child side 60 give centre (200, 270) and
        // radius min(200, 300) - 60 = 140. With three children the angles are 135°, 90° and 45°,
        // so the middle child is centred at (200, 130).
        float centerY = height - maxChild / 2f;
        // The radius is clamped to 0 when the children are larger than the space, and then every
        // child sits on the centre.
        float radius = Math.max(0, Math.min(width / 2f, height) - maxChild);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 从左（180°）到右（0°）均分，只有一项时在正上方
            double angle = count == 1 ? Math.PI / 2 : Math.PI - Math.PI * (i + 1) / (count + 1);
            int cx = (int) (centerX + radius * Math.cos(angle));
            // Screen y grows downward, so the sine is subtracted to place the children above the
            // centre.
            int cy = (int) (centerY - radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
