/*
 * Holds one view reference fixed at construction and forwards each seek-complete event from the
 * player to it; create builds a new adapter on each call, and the view's handler runs on the
 * player's callback thread.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Seek-complete adapter calling the same onPlayerSeekComplete as the others, so a change there affects
 * every registration.
 */
final class CacheMediaViewSeekCompleteListener2 implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaViewSeekCompleteListener2(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener of(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener2(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener create(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener2(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        // The player argument goes through unchanged, so the handler sees the same instance that
        // completed the seek.
        view.onPlayerSeekComplete(mp);
    }
}
