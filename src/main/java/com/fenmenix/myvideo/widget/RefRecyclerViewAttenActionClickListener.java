/*
 * Click listener that forwards each click, with the clicked view, to onNavigationLeftClick on the
 * RefRecyclerViewAtten it was created for.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerViewAttenActionClickListener implements View.OnClickListener
{
    private final RefRecyclerViewAtten atten;

    private RefRecyclerViewAttenActionClickListener(RefRecyclerViewAtten atten) {
        this.atten = atten;
    }

    private static View.OnClickListener createInternal(RefRecyclerViewAtten atten) {
        return create(atten);
    }

    /**
     * Each call returns a new listener that holds the given view strongly.
     */
    public static View.OnClickListener create(RefRecyclerViewAtten atten) {
        return new RefRecyclerViewAttenActionClickListener(atten);
    }

    @Override
    public void onClick(View view) {
        atten.onNavigationLeftClick(view);
    }
}
