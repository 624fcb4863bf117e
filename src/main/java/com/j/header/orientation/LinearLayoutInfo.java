/*
 * Reads orientation and reverse layout from the parent's LinearLayoutManager, and throws
 * IllegalStateException when the layout manager is of any other type.
 */
package com.j.header.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutInfo implements LayoutInfo {

    @Override
    public int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        checkLinearLayoutManager(lm);

        return ((LinearLayoutManager) lm).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        checkLinearLayoutManager(lm);

        return ((LinearLayoutManager) lm).getReverseLayout();
    }

    /**
     * Guards both casts. A null layout manager also fails the instanceof test, so it throws here
     * as well.
     */
    private void checkLinearLayoutManager(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
