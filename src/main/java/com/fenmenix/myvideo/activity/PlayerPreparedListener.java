package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Header video of VideoListActivity ready: the cover and spinner give way to the video.
 */
final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private final VideoListActivity activity;

    PlayerPreparedListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoProgressBar.setVisibility(View.GONE);
        activity.videoImageView.setVisibility(View.GONE);
    }
}
