/*
 * Supplies a header view for an item position; invalidate drops stored views.
 */
package com.j.header.cache;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderViewProvider {
    View getHeaderView(RecyclerView parent, int itemPosition);

    void invalidate();
}
