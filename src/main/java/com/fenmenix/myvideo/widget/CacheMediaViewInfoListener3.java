package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Info adapter into onPlayerInfo; arguments and the boolean result pass through unchanged, so
 * the view owns all info handling.
 */
final class CacheMediaViewInfoListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaViewInfoListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener of(CacheMediaView view) {
        return new CacheMediaViewInfoListener3(view);
    }

    public static IMediaPlayer.OnInfoListener create(CacheMediaView view) {
        return new CacheMediaViewInfoListener3(view);
    }

    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view.onPlayerInfo(mp, arg1, arg2);
    }
}
