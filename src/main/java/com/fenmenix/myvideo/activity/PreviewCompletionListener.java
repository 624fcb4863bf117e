package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Preview finished: stops the poll and shows the play controls again.
 */
final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoPreviewActivity activity;

    PreviewCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.progressHandler.removeCallbacksAndMessages(null);
        activity.resetControls();
    }
}
