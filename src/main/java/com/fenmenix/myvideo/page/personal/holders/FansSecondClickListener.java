/*
 * Click listener that forwards each click to FansHolder.onPhotoClick. It passes along the
 * ItemClickListener captured at creation and the clicked view, so the holder maps the click to an
 * action.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.view.View;

import com.fenmenix.myvideo.page.other.appbar.ItemClickListener;


final class FansSecondClickListener implements View.OnClickListener {
    private final FansHolder holder;
    private final ItemClickListener listener;

    private FansSecondClickListener(FansHolder fansHolder, ItemClickListener itemClickListener) {
        this.holder = fansHolder;
        this.listener = itemClickListener;
    }

    private static View.OnClickListener wrap(FansHolder fansHolder, ItemClickListener itemClickListener) {
        return new FansSecondClickListener(fansHolder, itemClickListener);
    }

    /**
     * The constructor is private, so instances come only from this factory or wrap. Each instance
     * stays bound to one holder and one listener.
     */
    public static View.OnClickListener create(FansHolder fansHolder, ItemClickListener itemClickListener) {
        return new FansSecondClickListener(fansHolder, itemClickListener);
    }

    @Override
    public void onClick(View view) {
        this.holder.onPhotoClick(this.listener, view);
    }
}
