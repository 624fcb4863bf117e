/*
 * Click listener that forwards each click, with the clicked view, to onNoDataClick on the
 * RefRecyclerView passed to create.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerToolbarClickListener implements View.OnClickListener
{
    private final RefRecyclerView refView;

    private RefRecyclerToolbarClickListener(RefRecyclerView view) {
        this.refView = view;
    }

    private static View.OnClickListener createInternal(RefRecyclerView view) {
        return create(view);
    }

    public static View.OnClickListener create(RefRecyclerView view) {
        return new RefRecyclerToolbarClickListener(view);
    }

    /**
     * No checks are made here, so the view supplied to create must be non-null.
     */
    @Override
    public void onClick(View view) {
        refView.onNoDataClick(view);
    }
}
