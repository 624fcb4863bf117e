/*
 * Remembers where CoordinatorLayout laid out the view and keeps an offset from that spot, so after
 * each layout pass the view is moved back to its offset position. Callers change the vertical
 * offset through setTopAndBottomOffset, which moves the view at once.
 */
package com.fenmenix.myvideo.widget.behavior.common;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that keeps a top/bottom and left/right offset for its view across layouts.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private int layoutTop;
    private int layoutLeft;
    private int topAndBottomOffset;
    private int leftAndRightOffset;
    private View offsetView;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // Recorded after layoutChild, as the base position that offsets are measured from.
        layoutTop = child.getTop();
        layoutLeft = child.getLeft();
        offsetView = child;
        // Re-applied on every layout; without this, a relayout would drop the offset.
        applyOffsets(child);
        return true;
    }

    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    private void applyOffsets(View view) {
        // Moves by the gap between the wanted offset and the current one. With layoutTop 100, top
        // 100 and offset -50, the view moves by -50; calling again moves it by 0.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftAndRightOffset - (view.getLeft() - layoutLeft));
    }

    public boolean setTopAndBottomOffset(int offset) {
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            // Before the first layout there is no view; the stored value is applied at that
            // layout.
            if (offsetView != null) {
                applyOffsets(offsetView);
            }
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (leftAndRightOffset != offset) {
            // Only stored here; the view moves at the next layout or the next applyOffsets run.
            leftAndRightOffset = offset;
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return topAndBottomOffset;
    }

    public int getLeftAndRightOffset() {
        return leftAndRightOffset;
    }
}
