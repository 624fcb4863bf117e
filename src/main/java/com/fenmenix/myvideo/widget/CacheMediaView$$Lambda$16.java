package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Seek-complete adapter into _lambda$new$45; it keeps no state besides the view reference, so
 * repeated registration adds nothing.
 */
final class CacheMediaView$$Lambda$16 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$16(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$16(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$16(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        view._lambda$new$45(mp);
    }
}
