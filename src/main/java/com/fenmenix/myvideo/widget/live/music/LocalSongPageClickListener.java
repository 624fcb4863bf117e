/*
 * Click listener that sends every click to the page's onBackClick handler, passing along the
 * clicked view.
 */
package com.fenmenix.myvideo.widget.live.music;

import android.view.View;

final class LocalSongPageClickListener implements View.OnClickListener {
    private final LiveMusicLocalSongPage page;

    private LocalSongPageClickListener(LiveMusicLocalSongPage page) {
        this.page = page;
    }

    private static View.OnClickListener of(LiveMusicLocalSongPage page) {
        return new LocalSongPageClickListener(page);
    }

    /**
     * Each call returns a new instance, and the private of() does the same.
     */
    public static View.OnClickListener create(LiveMusicLocalSongPage page) {
        return new LocalSongPageClickListener(page);
    }

    @Override
    public void onClick(View view) {
        this.page.onBackClick(view);
    }
}
