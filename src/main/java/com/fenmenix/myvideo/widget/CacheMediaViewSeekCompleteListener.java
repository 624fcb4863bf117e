/*
 * Adapts the player's seek-complete callback into a call to onPlayerSeekComplete on the held view;
 * create builds a new adapter on each call.
 */
package com.fenmenix.myvideo.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CacheMediaViewSeekCompleteListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
{
    private final CacheMediaView view;

    private CacheMediaViewSeekCompleteListener(CacheMediaView view)
    {
        this.view = view;
    }

    private static IMediaPlayer.OnSeekCompleteListener of(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener(view);
    }

    public static IMediaPlayer.OnSeekCompleteListener create(CacheMediaView view) {
        return new CacheMediaViewSeekCompleteListener(view);
    }

    public void onSeekComplete(IMediaPlayer mp)
    {
        // The player instance is handed on unchanged, so the view can tell which player finished
        // seeking.
        view.onPlayerSeekComplete(mp);
    }
}
