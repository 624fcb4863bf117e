package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Preview failed: stops the poll and shows the play controls again.
 */
final class PreviewErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoPreviewActivity activity;

    PreviewErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.progressHandler.removeCallbacksAndMessages(null);
        activity.resetControls();
        return true;
    }
}
