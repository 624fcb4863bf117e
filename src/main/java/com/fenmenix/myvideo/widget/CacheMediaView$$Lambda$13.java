package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Info adapter into _lambda$new$49.
 */
final class CacheMediaView$$Lambda$13 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$13(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$13(view);
    }

    public static IMediaPlayer.OnInfoListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$13(view);
    }

    /**
     * Both integer arguments are passed on as given; the view's boolean goes back unchanged as the
     * handled flag.
     */
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view._lambda$new$49(mp, arg1, arg2);
    }
}
