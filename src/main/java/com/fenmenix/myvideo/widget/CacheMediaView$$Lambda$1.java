package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards video size changes to the owning view; width, height and the sample aspect ratio
 * numerator and denominator pass through unchanged.
 */
final class CacheMediaView$$Lambda$1 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$1(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$1(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$1(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen)
    {
        view._lambda$new$44(mp, width, height, sarNum, sarDen);
    }
}
