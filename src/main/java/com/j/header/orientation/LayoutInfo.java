/*
 * Reports the scroll orientation and reverse-layout flag of a RecyclerView.
 */
package com.j.header.orientation;

import android.support.v7.widget.RecyclerView;

public interface LayoutInfo {
    public int getOrientation(RecyclerView parent);

    public boolean isReverseLayout(RecyclerView parent);
}
