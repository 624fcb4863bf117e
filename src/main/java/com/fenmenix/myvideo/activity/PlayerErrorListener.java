package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Header video of VideoListActivity failed: the cover and play button come back.
 */
final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoListActivity activity;

    PlayerErrorListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playStarted = false;
        activity.showPlayIcon();
        return true;
    }
}
