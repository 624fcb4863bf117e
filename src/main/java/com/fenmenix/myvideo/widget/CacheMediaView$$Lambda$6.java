package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards info events to the owning view.
 */
final class CacheMediaView$$Lambda$6 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$6(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$6(view);
    }

    public static IMediaPlayer.OnInfoListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$6(view);
    }

    /**
     * Both codes pass through untouched, and the view's result goes back to the player as the
     * handled flag.
     */
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view._lambda$new$49(mp, arg1, arg2);
    }
}
