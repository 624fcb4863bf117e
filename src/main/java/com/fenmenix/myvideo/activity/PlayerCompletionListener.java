package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Header video of VideoListActivity finished: the cover and play button come back and a tap
 * plays it again.
 */
final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoListActivity activity;

    PlayerCompletionListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playStarted = false;
        activity.showPlayIcon();
    }
}
