package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards player errors to the owning view.
 */
final class CacheMediaView$$Lambda$5 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$5(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnErrorListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$5(view);
    }

    public static IMediaPlayer.OnErrorListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$5(view);
    }

    /**
     * The view's boolean result is returned unchanged; it tells the player whether the error was
     * handled.
     */
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err)
    {
        return view._lambda$new$48(mp, framework_err, impl_err);
    }
}
