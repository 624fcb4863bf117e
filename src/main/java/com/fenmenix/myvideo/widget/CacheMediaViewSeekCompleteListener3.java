package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Seek-complete adapter into onPlayerSeekComplete; it keeps no state besides the view reference, so
 * repeated registration adds nothing.
 */
final class CacheMediaViewSeekCompleteListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaViewSeekCompleteListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener of(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener3(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener create(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener3(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        view.onPlayerSeekComplete(mp);
    }
}
