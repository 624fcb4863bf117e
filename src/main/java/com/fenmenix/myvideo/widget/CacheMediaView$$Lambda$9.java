package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Seek-complete adapter calling the same _lambda$new$45 as the others, so a change there affects
 * every registration.
 */
final class CacheMediaView$$Lambda$9 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$9(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$9(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$9(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        view._lambda$new$45(mp);
    }
}
