package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Forwards playback completion to the owning view; the view reference is final, so the target
 * cannot change after creation.
 */
final class CacheMediaView$$Lambda$4 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$4(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$4(view);
    }

    public static IMediaPlayer.OnCompletionListener lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$4(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view._lambda$new$47(mp);
    }
}
