package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion adapter into _lambda$new$47; the call is direct, so exceptions thrown by the view
 * surface on the player's callback thread.
 */
final class CacheMediaView$$Lambda$18 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$18(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$18(view);
    }

    public static IMediaPlayer.OnCompletionListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$18(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view._lambda$new$47(mp);
    }
}
