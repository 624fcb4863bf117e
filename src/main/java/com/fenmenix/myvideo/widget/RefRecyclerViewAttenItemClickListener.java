/*
 * Click listener that forwards each click, with the clicked view, to onNoDataClick on the
 * RefRecyclerViewAtten passed to create.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class RefRecyclerViewAttenItemClickListener implements View.OnClickListener
{
    private final RefRecyclerViewAtten atten;

    private RefRecyclerViewAttenItemClickListener(RefRecyclerViewAtten atten) {
        this.atten = atten;
    }

    private static View.OnClickListener createInternal(RefRecyclerViewAtten atten) {
        return create(atten);
    }

    public static View.OnClickListener create(RefRecyclerViewAtten atten) {
        return new RefRecyclerViewAttenItemClickListener(atten);
    }

    /**
     * The target is used without a null check, so create must receive a non-null view.
     */
    @Override
    public void onClick(View view) {
        atten.onNoDataClick(view);
    }
}
