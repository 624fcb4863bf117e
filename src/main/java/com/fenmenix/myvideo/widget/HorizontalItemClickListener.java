/*
 * Click listener tied to one item of a HorizontalLayoutView. The layout view and its ItemData are
 * captured when the listener is built, and on each click both are passed, with the clicked view,
 * to onItemClick.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class HorizontalItemClickListener implements View.OnClickListener {
    private final HorizontalLayoutView layoutView;
    private final HorizontalLayoutView.ItemData item;

    private HorizontalItemClickListener(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData item) {
        this.layoutView = layoutView;
        this.item = item;
    }

    private static View.OnClickListener create(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData item) {
        return new HorizontalItemClickListener(layoutView, item);
    }

    /**
     * The item is fixed for the listener's lifetime, so build one listener for each item.
     */
    public static View.OnClickListener newInstance(HorizontalLayoutView layoutView, HorizontalLayoutView.ItemData itemData) {
        return new HorizontalItemClickListener(layoutView, itemData);
    }

    @Override
    public void onClick(View view) {
        this.layoutView.onItemClick(this.item, view);
    }
}
