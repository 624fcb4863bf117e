/*
 * Tells one CacheMediaView when its ijk player has finished preparing, by passing that player to
 * onPlayerPrepared.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewPreparedListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
{
    private final CacheMediaView view;

    private CacheMediaViewPreparedListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnPreparedListener of(CacheMediaView view) {
        return new CacheMediaViewPreparedListener(view);
    }

    public static IMediaPlayer.OnPreparedListener create(CacheMediaView view) {
        return new CacheMediaViewPreparedListener(view);
    }

    /**
     * Runs on whatever thread the player reports preparation from, since nothing here switches
     * threads.
     */
    public void onPrepared(IMediaPlayer mp)
    {
        view.onPlayerPrepared(mp);
    }
}
