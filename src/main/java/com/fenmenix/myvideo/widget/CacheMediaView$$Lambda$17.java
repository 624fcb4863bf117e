package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Prepared adapter into _lambda$new$46; the view's handling runs synchronously on the thread the
 * player uses for callbacks.
 */
final class CacheMediaView$$Lambda$17 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$17(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$17(view);
    }

    public static IMediaPlayer.OnPreparedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$17(view);
    }

    public void onPrepared(IMediaPlayer mp)
    {
        view._lambda$new$46(mp);
    }
}
