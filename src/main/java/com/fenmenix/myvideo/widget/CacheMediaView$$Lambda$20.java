package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Info adapter into _lambda$new$49; arguments and the boolean result pass through unchanged, so
 * the view owns all info handling.
 */
final class CacheMediaView$$Lambda$20 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$20(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$20(view);
    }

    public static IMediaPlayer.OnInfoListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$20(view);
    }

    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view._lambda$new$49(mp, arg1, arg2);
    }
}
