/*
 * Reads the theme's listDivider drawable once, reserves its thickness below and to the right of
 * every item, and paints the divider into that space. getItemOffsets and onDraw both take the
 * thickness from size, so the gap and the painted strip match.
 */
package com.fenmenix.myvideo.widget.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: draws the theme's list divider below and right of every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // Without a drawable the thickness is 0. A drawable with no intrinsic height, such as a
        // color that reports -1, still gets 1 px.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // RecyclerView gives its children RecyclerView.LayoutParams, so the margins can be
            // read here.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // Horizontal strip under the cell, extended by size to the right so it also fills the
            // corner where it meets the vertical strip.
            divider.setBounds(child.getLeft() - params.leftMargin, bottom, right + size, bottom + size);
            divider.draw(c);
            // Vertical strip to the right of the cell, running from its top margin down to its
            // bottom margin.
            divider.setBounds(right, child.getTop() - params.topMargin, right + size, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size(), size());
    }
}
