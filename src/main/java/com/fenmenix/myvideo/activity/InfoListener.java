package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Player info of VideoTailoringActivity: nothing is handled.
 */
final class InfoListener implements MediaPlayer.OnInfoListener {
    private final VideoTailoringActivity activity;

    InfoListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
