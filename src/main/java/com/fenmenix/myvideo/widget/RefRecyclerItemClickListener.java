/*
 * Click listener that forwards each click, with its view, to onAddFriendClick on the
 * RefRecyclerView passed to create.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerItemClickListener implements View.OnClickListener
{
    private final RefRecyclerView refView;

    private RefRecyclerItemClickListener(RefRecyclerView view) {
        this.refView = view;
    }

    private static View.OnClickListener createInternal(RefRecyclerView view) {
        return create(view);
    }

    public static View.OnClickListener create(RefRecyclerView view) {
        return new RefRecyclerItemClickListener(view);
    }

    /**
     * No null check is made, so the view given to create must be non-null before a click arrives.
     */
    @Override
    public void onClick(View view) {
        refView.onAddFriendClick(view);
    }
}
