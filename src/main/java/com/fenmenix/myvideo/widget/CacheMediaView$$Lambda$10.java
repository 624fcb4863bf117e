package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Prepared adapter into _lambda$new$46; each factory call builds a separate instance holding the
 * same view reference.
 */
final class CacheMediaView$$Lambda$10 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$10(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$10(view);
    }

    public static IMediaPlayer.OnPreparedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$10(view);
    }

    public void onPrepared(IMediaPlayer mp)
    {
        view._lambda$new$46(mp);
    }
}
