/*
 * Click listener that forwards each click to FansHolder.onSubscribeClick. It passes along the
 * ItemClickListener captured at creation and the clicked view, so the holder decides what the
 * click means.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;


final class FansFirstClickListener implements View.OnClickListener {
    private final FansHolder holder;
    private final ItemClickListener listener;

    private FansFirstClickListener(FansHolder fansHolder, ItemClickListener itemClickListener) {
        this.holder = fansHolder;
        this.listener = itemClickListener;
    }

    private static View.OnClickListener wrap(FansHolder fansHolder, ItemClickListener itemClickListener) {
        return new FansFirstClickListener(fansHolder, itemClickListener);
    }

    /**
     * The constructor is private, so instances come only from this factory or wrap. Each instance
     * stays tied to one holder and one listener.
     */
    public static View.OnClickListener create(FansHolder fansHolder, ItemClickListener itemClickListener) {
        return new FansFirstClickListener(fansHolder, itemClickListener);
    }

    @Override
    public void onClick(View view) {
        this.holder.onSubscribeClick(this.listener, view);
    }
}
