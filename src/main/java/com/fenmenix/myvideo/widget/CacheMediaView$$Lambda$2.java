package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards seek completion to the owning view, which stays reachable for as long as this listener
 * is.
 */
final class CacheMediaView$$Lambda$2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$2(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$2(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        view._lambda$new$45(mp);
    }
}
