package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Completion adapter into onPlayerCompletion; the view is held by a final strong reference until this
 * listener is dropped.
 */
final class CacheMediaViewCompletionListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaViewCompletionListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener of(CacheMediaView view) {
        return new CacheMediaViewCompletionListener2(view);
    }

    public static IMediaPlayer.OnCompletionListener create(CacheMediaView view) {
        return new CacheMediaViewCompletionListener2(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view.onPlayerCompletion(mp);
    }
}
