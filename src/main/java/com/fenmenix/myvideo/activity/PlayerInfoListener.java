/*
 * Turns the header player's buffering start and end notices into showing and hiding the list
 * screen's video spinner.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Header video of VideoListActivity buffering: the spinner shows while it buffers.
 */
final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    private final VideoListActivity activity;

    PlayerInfoListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.videoProgressBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.videoProgressBar.setVisibility(View.GONE);
        }
        // Returning false marks the info as unhandled, for buffering codes and every other code
        // alike.
        return false;
    }
}
