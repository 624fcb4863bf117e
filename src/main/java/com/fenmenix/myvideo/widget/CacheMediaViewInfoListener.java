/*
 * Hands an ijk player's info events to one CacheMediaView's onPlayerInfo and returns the view's
 * answer to the player.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewInfoListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaViewInfoListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener of(CacheMediaView view) {
        return new CacheMediaViewInfoListener(view);
    }

    public static IMediaPlayer.OnInfoListener create(CacheMediaView view) {
        return new CacheMediaViewInfoListener(view);
    }

    /**
     * arg1 is the info code and arg2 its extra value, and both go to the view as received.
     */
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view.onPlayerInfo(mp, arg1, arg2);
    }
}
