package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Playback of VideoTailoringActivity reached the end of the file: shows the paused state.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoTailoringActivity activity;

    CompletionListener(VideoTailoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.showPausedState();
    }
}
