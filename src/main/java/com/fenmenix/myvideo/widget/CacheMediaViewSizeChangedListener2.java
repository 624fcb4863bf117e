package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Same forwarding as the other size listeners, also into onPlayerVideoSizeChanged, so all share one handler
 * in the view; only parameter names differ.
 */
final class CacheMediaViewSizeChangedListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaViewSizeChangedListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener of(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener2(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener create(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener2(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNumerator, int sarDenominator)
    {
        view.onPlayerVideoSizeChanged(mp, width, height, sarNumerator, sarDenominator);
    }
}
