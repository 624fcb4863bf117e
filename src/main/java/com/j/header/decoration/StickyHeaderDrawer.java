/*
 * Draws an already measured header onto a canvas at a given offset. When the layout manager clips
 * to padding, the header is clipped to the parent's padded bounds. The canvas is saved before each
 * draw and restored after it, so the clip and translation do not affect later drawing.
 */
package com.j.header.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.j.header.orientation.LayoutInfo;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;

/**
 * Class which is responsible for drawing the header item on the canvas.
 */
public class StickyHeaderDrawer {


    /**
     * Reused by every drawHeader call instead of allocating a new Rect for each frame.
     */
    private final Rect mTempRect = new Rect();
    private final LayoutInfo layoutInfo;
    private final DimensionCalculator offsetCalculator;

    private StickyHeaderDrawer(LayoutInfo layoutInfo, DimensionCalculator offsetCalculator) {
        this.layoutInfo = layoutInfo;
        this.offsetCalculator = offsetCalculator;
    }

    public StickyHeaderDrawer(LayoutInfo layoutInfo) {
        this(layoutInfo, new DimensionCalculator());
    }


    public void drawHeader(RecyclerView parent, Canvas c, View header, Rect offset) {
        c.save();
        if (parent.getLayoutManager().getClipToPadding()) {
            // keep the header inside the parent's padding
            computeHeaderRect(mTempRect, parent, header);
            c.clipRect(mTempRect);
        }
        // Translating after clipping keeps the clip in parent coordinates, while the header draws
        // from its own origin shifted by the offset.
        c.translate(offset.left, offset.top);
        header.draw(c);
        c.restore();
    }

    /**
     * initMargins first fills outRect with values taken from the header. Only the right value
     * (vertical) or the bottom value (horizontal) is then used: it is subtracted from the padded
     * edge before set overwrites all four fields.
     */
    private void computeHeaderRect(Rect outRect, RecyclerView parent, View header) {
        offsetCalculator.initMargins(outRect, header);

        if (layoutInfo.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight() - outRect.right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            outRect.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom() - outRect.bottom);
        }
    }

}
