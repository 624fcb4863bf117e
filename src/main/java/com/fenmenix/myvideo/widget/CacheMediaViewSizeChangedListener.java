/*
 * Adapts the player's video-size callback into a call to onPlayerVideoSizeChanged on the held
 * view; create builds a new adapter on each call.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewSizeChangedListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
{
    private final CacheMediaView view;

    private CacheMediaViewSizeChangedListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnVideoSizeChangedListener of(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener(view);
    }

    public static IMediaPlayer.OnVideoSizeChangedListener create(CacheMediaView view) {
        return new CacheMediaViewSizeChangedListener(view);
    }

    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen)
    {
        // All five values keep the player's order (width, height, then the sample aspect ratio
        // numerator and denominator) and are not altered.
        view.onPlayerVideoSizeChanged(mp, width, height, sarNum, sarDen);
    }
}
