package com.fenmenix.myvideo.widget.live.music;

import android.view.View;

/**
 * A click listener that passes every click, with the clicked view, to the page's onBackClicked.
 */
final /* synthetic */ class MyStorePageClickListener implements View.OnClickListener {
    private final LiveMusicMyStorePageNew arg$1;

    private MyStorePageClickListener(LiveMusicMyStorePageNew liveMusicMyStorePageNew) {
        this.arg$1 = liveMusicMyStorePageNew;
    }

    private static View.OnClickListener get$Lambda(LiveMusicMyStorePageNew liveMusicMyStorePageNew) {
        return new MyStorePageClickListener(liveMusicMyStorePageNew);
    }

    /**
     * Each call returns a new listener bound to the given page.
     */
    public static View.OnClickListener lambdaFactory$(LiveMusicMyStorePageNew liveMusicMyStorePageNew) {
        return new MyStorePageClickListener(liveMusicMyStorePageNew);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClicked(view);
    }
}
