package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Same forwarding as the other size listeners, also into _lambda$new$44, so all share one handler
 * in the view; only parameter names differ.
 */
final class CacheMediaView$$Lambda$8 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$8(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$8(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$8(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNumerator, int sarDenominator)
    {
        view._lambda$new$44(mp, width, height, sarNumerator, sarDenominator);
    }
}
