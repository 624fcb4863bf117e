/*
 * Adapts an ijk player's completion callback to one CacheMediaView by passing the finished player
 * to its onPlayerCompletion.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewCompletionListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
{
    private final CacheMediaView view;

    private CacheMediaViewCompletionListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnCompletionListener of(CacheMediaView view) {
        return new CacheMediaViewCompletionListener(view);
    }

    /**
     * The constructor is private, so instances come from here, each bound to the given view.
     */
    public static IMediaPlayer.OnCompletionListener create(CacheMediaView view) {
        return new CacheMediaViewCompletionListener(view);
    }

    public void onCompletion(IMediaPlayer mp)
    {
        view.onPlayerCompletion(mp);
    }
}
