package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Playback of VideoTailoringActivity failed: stops it and shows the poster again.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoTailoringActivity activity;

    ErrorListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.stopPlayback();
        return true;
    }
}
