package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion adapter into _lambda$new$47; the view is held by a final strong reference until this
 * listener is dropped.
 */
final class CacheMediaView$$Lambda$11 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$11(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$11(view);
    }

    public static IMediaPlayer.OnCompletionListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$11(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view._lambda$new$47(mp);
    }
}
