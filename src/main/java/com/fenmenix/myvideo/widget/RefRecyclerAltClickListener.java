/*
 * Click listener that forwards each click, with its view, to onNavigationClick on the
 * RefRecyclerView it was created for.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerAltClickListener implements View.OnClickListener
{
    private final RefRecyclerView refView;

    private RefRecyclerAltClickListener(RefRecyclerView view) {
        this.refView = view;
    }

    private static View.OnClickListener createInternal(RefRecyclerView view) {
        return create(view);
    }

    /**
     * Makes a separate instance on each call, holding the given view strongly.
     */
    public static View.OnClickListener create(RefRecyclerView view) {
        return new RefRecyclerAltClickListener(view);
    }

    @Override
    public void onClick(View view) {
        refView.onNavigationClick(view);
    }
}
