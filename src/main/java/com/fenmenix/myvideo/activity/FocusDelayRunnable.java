package com.fenmenix.myvideo.activity;

/**
 * Runs shortly after VideoPreviewActivity regains focus: starts the preview unless it is playing.
 */
final class FocusDelayRunnable implements Runnable {
    private final VideoPreviewActivity activity;

    FocusDelayRunnable(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.videoView.isPlaying()) {
            activity.startPlayback();
        }
    }
}
