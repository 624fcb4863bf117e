package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion adapter into onPlayerCompletion; the call is direct, so exceptions thrown by the view
 * surface on the player's callback thread.
 */
final class CacheMediaViewCompletionListener3 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaViewCompletionListener3(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener of(CacheMediaView view) {
        return new CacheMediaViewCompletionListener3(view);
    }

    public static IMediaPlayer.OnCompletionListener create(CacheMediaView view) {
        return new CacheMediaViewCompletionListener3(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view.onPlayerCompletion(mp);
    }
}
