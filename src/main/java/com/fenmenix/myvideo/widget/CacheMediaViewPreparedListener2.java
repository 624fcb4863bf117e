package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Prepared adapter into onPlayerPrepared; each factory call builds a separate instance holding the
 * same view reference.
 */
final class CacheMediaViewPreparedListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaViewPreparedListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener of(CacheMediaView view) {
        return new CacheMediaViewPreparedListener2(view);
    }

    public static IMediaPlayer.OnPreparedListener create(CacheMediaView view) {
        return new CacheMediaViewPreparedListener2(view);
    }

    public void onPrepared(IMediaPlayer mp)
    {
        view.onPlayerPrepared(mp);
    }
}
