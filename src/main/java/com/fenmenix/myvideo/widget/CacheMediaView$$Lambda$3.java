package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards the prepared callback to the owning view; every factory call builds a new instance, so
 * registrations never share one.
 */
final class CacheMediaView$$Lambda$3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$3(view);
    }

    public static IMediaPlayer.OnPreparedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$3(view);
    }

    public void onPrepared(IMediaPlayer mp)
    {
        view._lambda$new$46(mp);
    }
}
