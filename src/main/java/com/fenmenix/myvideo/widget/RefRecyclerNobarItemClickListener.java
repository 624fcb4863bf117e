/*
 * Click listener that forwards each click, with the clicked view, to onNoDataClick on the
 * RefRecyclerNobarView it was created for.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerNobarItemClickListener implements View.OnClickListener
{
    private final RefRecyclerNobarView refView;

    private RefRecyclerNobarItemClickListener(RefRecyclerNobarView view) {
        this.refView = view;
    }

    private static View.OnClickListener createInternal(RefRecyclerNobarView view) {
        return create(view);
    }

    public static View.OnClickListener create(RefRecyclerNobarView refRecyclerNobarView) {
        return new RefRecyclerNobarItemClickListener(refRecyclerNobarView);
    }

    /**
     * The target is used without a null check, so create must have been given a non-null view.
     */
    @Override
    public void onClick(View view) {
        refView.onNoDataClick(view);
    }
}
