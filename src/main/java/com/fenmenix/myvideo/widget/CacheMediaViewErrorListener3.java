/*
 * Lets an ijk player report errors to one CacheMediaView; nothing is handled here, and all of it
 * falls to onPlayerError.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Error adapter into onPlayerError.
 */
final class CacheMediaViewErrorListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
{
    /**
     * This is a strong, final reference, so the view stays reachable for as long as the player
     * keeps this listener.
     */
    private final CacheMediaView view;

    private CacheMediaViewErrorListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnErrorListener of(CacheMediaView view) {
        return new CacheMediaViewErrorListener3(view);
    }

    public static IMediaPlayer.OnErrorListener create(CacheMediaView view) {
        return new CacheMediaViewErrorListener3(view);
    }

    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err)
    {
        return view.onPlayerError(mp, framework_err, impl_err);
    }
}
