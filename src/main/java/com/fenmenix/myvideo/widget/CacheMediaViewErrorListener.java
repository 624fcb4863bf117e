/*
 * Routes an ijk player's error callback to one CacheMediaView's onPlayerError and gives the player
 * back the view's answer.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewErrorListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
{
    private final CacheMediaView view;

    private CacheMediaViewErrorListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnErrorListener of(CacheMediaView view) {
        return new CacheMediaViewErrorListener(view);
    }

    public static IMediaPlayer.OnErrorListener create(CacheMediaView view) {
        return new CacheMediaViewErrorListener(view);
    }

    /**
     * Both error codes reach the view as received, and in the player's contract a true result
     * means the error was handled.
     */
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err)
    {
        return view.onPlayerError(mp, framework_err, impl_err);
    }
}
