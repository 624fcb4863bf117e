/*
 * Click listener that forwards each click, with the clicked view, to onErrorIconClick on the
 * RefRecyclerNobarView passed to create.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerNobarButtonClickListener implements View.OnClickListener
{
    private final RefRecyclerNobarView refView;

    private RefRecyclerNobarButtonClickListener(RefRecyclerNobarView view) {
        this.refView = view;
    }

    private static View.OnClickListener createInternal(RefRecyclerNobarView view) {
        return create(view);
    }

    /**
     * Each call makes a separate listener bound to one view.
     */
    public static View.OnClickListener create(RefRecyclerNobarView view) {
        return new RefRecyclerNobarButtonClickListener(view);
    }

    @Override
    public void onClick(View view) {
        refView.onErrorIconClick(view);
    }
}
