/*
 * Click listener bound to a HorizontalLayoutView, carrying no item: each click calls
 * onFirstTypeClick on that view with the clicked view.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class HorizontalPrimaryClickListener implements View.OnClickListener {
    private final HorizontalLayoutView layoutView;

    private HorizontalPrimaryClickListener(HorizontalLayoutView layoutView) {
        this.layoutView = layoutView;
    }

    private static View.OnClickListener create(HorizontalLayoutView layoutView) {
        return new HorizontalPrimaryClickListener(layoutView);
    }

    /**
     * One listener can serve any number of views, since the only state it carries is the layout
     * view.
     */
    public static View.OnClickListener newInstance(HorizontalLayoutView horizontalLayoutView) {
        return new HorizontalPrimaryClickListener(horizontalLayoutView);
    }

    @Override
    public void onClick(View view) {
        this.layoutView.onFirstTypeClick(view);
    }
}
