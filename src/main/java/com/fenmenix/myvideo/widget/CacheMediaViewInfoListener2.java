/*
 * Binds the ijk info callback to a single CacheMediaView chosen at creation; instances come from
 * create because the constructor is private.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Info adapter into onPlayerInfo.
 */
final class CacheMediaViewInfoListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
{
    private final CacheMediaView view;

    private CacheMediaViewInfoListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnInfoListener of(CacheMediaView view) {
        return new CacheMediaViewInfoListener2(view);
    }

    public static IMediaPlayer.OnInfoListener create(CacheMediaView view) {
        return new CacheMediaViewInfoListener2(view);
    }

    /**
     * The view decides the boolean the player gets, and no code or value is looked at here.
     */
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2)
    {
        return view.onPlayerInfo(mp, arg1, arg2);
    }
}
