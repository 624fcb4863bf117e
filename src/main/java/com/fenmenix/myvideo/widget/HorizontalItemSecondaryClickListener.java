/*
 * Click listener tied to one item of a HorizontalLayoutView. The layout view and its ItemData are
 * captured when the listener is built, and on each click both are passed, with the clicked view,
 * to onUserClick.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class HorizontalItemSecondaryClickListener implements View.OnClickListener {
    private final HorizontalLayoutView layoutView;
    private final HorizontalLayoutView.ItemData item;

    private HorizontalItemSecondaryClickListener(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData item) {
        this.layoutView = layoutView;
        this.item = item;
    }

    private static View.OnClickListener create(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData item) {
        return new HorizontalItemSecondaryClickListener(layoutView, item);
    }

    /**
     * The item is fixed for the listener's lifetime, so build one listener for each item or shared
     * view.
     */
    public static View.OnClickListener newInstance(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData itemData) {
        return new HorizontalItemSecondaryClickListener(layoutView, itemData);
    }

    @Override
    public void onClick(View view) {
        this.layoutView.onUserClick(this.item, view);
    }
}
