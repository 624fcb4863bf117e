/*
 * Binds the ijk error callback to a single CacheMediaView, which is fixed when create is called
 * because the constructor is private.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Error adapter into onPlayerError.
 */
final class CacheMediaViewErrorListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
{
    private final CacheMediaView view;

    private CacheMediaViewErrorListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnErrorListener of(CacheMediaView view) {
        return new CacheMediaViewErrorListener2(view);
    }

    public static IMediaPlayer.OnErrorListener create(CacheMediaView view) {
        return new CacheMediaViewErrorListener2(view);
    }

    /**
     * framework_err and impl_err are passed on in the order the player gives them, and the view's
     * boolean is returned unchanged.
     */
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err)
    {
        return view.onPlayerError(mp, framework_err, impl_err);
    }
}
