package com.fenmenix.myvideo.widget.live.music;

import android.view.View;

/**
 * A click listener that passes every click, with the clicked view, to the page's onBackClick.
 */
final /* synthetic */ class LocalSongPageClickListener implements View.OnClickListener {
    private final LiveMusicLocalSongPage arg$1;

    private LocalSongPageClickListener(LiveMusicLocalSongPage liveMusicLocalSongPage) {
        this.arg$1 = liveMusicLocalSongPage;
    }

    private static View.OnClickListener get$Lambda(LiveMusicLocalSongPage liveMusicLocalSongPage) {
        return new LocalSongPageClickListener(liveMusicLocalSongPage);
    }

    /**
     * Each call returns a new listener bound to the given page.
     */
    public static View.OnClickListener lambdaFactory$(LiveMusicLocalSongPage liveMusicLocalSongPage) {
        return new LocalSongPageClickListener(liveMusicLocalSongPage);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.onBackClick(view);
    }
}
