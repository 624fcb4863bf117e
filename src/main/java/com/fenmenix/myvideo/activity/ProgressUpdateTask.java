package com.fenmenix.myvideo.activity;

/**
 * Shows a loading progress value on the VideoDetailsActivity spinner bar (main thread).
 */
final class ProgressUpdateTask implements Runnable {
    private final VideoDetailsActivity activity;
    private final int progress;

    ProgressUpdateTask(VideoDetailsActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.videoProgressBar.setProgress(progress);
    }
}
