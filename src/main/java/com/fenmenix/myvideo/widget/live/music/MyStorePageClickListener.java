/*
 * Click listener that sends every click to the page's onBackClicked handler, passing along the
 * clicked view.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.view.View;

final class MyStorePageClickListener implements View.OnClickListener {
    private final LiveMusicMyStorePageNew page;

    private MyStorePageClickListener(LiveMusicMyStorePageNew page) {
        this.page = page;
    }

    private static View.OnClickListener of(LiveMusicMyStorePageNew page) {
        return new MyStorePageClickListener(page);
    }

    /**
     * Each call returns a new instance, and the private of() does the same.
     */
    public static View.OnClickListener create(LiveMusicMyStorePageNew page) {
        return new MyStorePageClickListener(page);
    }

    @Override
    public void onClick(View view) {
        this.page.onBackClicked(view);
    }
}
