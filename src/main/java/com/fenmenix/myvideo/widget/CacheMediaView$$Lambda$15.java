package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Size adapter into _lambda$new$44; the sample aspect ratio arrives as separate numerator and
 * denominator, not a computed ratio, and is forwarded as is.
 */
final class CacheMediaView$$Lambda$15 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$15(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$15(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$15(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen)
    {
        view._lambda$new$44(mp, width, height, sarNum, sarDen);
    }
}
