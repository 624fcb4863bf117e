package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Size adapter into onPlayerVideoSizeChanged; the sample aspect ratio arrives as separate numerator and
 * denominator, not a computed ratio, and is forwarded as is.
 */
final class CacheMediaViewSizeChangedListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaViewSizeChangedListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener of(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener3(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener create(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener3(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen)
    {
        view.onPlayerVideoSizeChanged(mp, width, height, sarNum, sarDen);
    }
}
