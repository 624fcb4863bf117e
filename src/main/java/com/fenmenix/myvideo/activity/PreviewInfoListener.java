/*
 * Receives info events of the VideoPreviewActivity player and acts on none of them.
 */
package com.fenmenix.myvideo.activity;

import android.media.MediaPlayer;

/**
 * Player info of the preview: nothing is handled.
 */
final class PreviewInfoListener implements MediaPlayer.OnInfoListener {
    private final VideoPreviewActivity activity;

    PreviewInfoListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false marks every info event as unhandled.
        return false;
    }
}
