package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Prepared adapter into onPlayerPrepared; the view's handling runs synchronously on the thread the
 * player uses for callbacks.
 */
final class CacheMediaViewPreparedListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaViewPreparedListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener of(CacheMediaView view) {
        return new CacheMediaViewPreparedListener3(view);
    }

    public static IMediaPlayer.OnPreparedListener create(CacheMediaView view) {
        return new CacheMediaViewPreparedListener3(view);
    }

    public void onPrepared(IMediaPlayer mp)
    {
        view.onPlayerPrepared(mp);
    }
}
