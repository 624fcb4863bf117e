package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Error adapter into _lambda$new$48.
 */
final class CacheMediaView$$Lambda$12 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$12(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnErrorListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$12(view);
    }

    public static IMediaPlayer.OnErrorListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$12(view);
    }

    /**
     * Returns exactly what the view returns, so the view alone decides whether the player treats
     * the error as handled.
     */
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err)
    {
        return view._lambda$new$48(mp, framework_err, impl_err);
    }
}
