/*
 * Wraps the activity's toastCreateFileFailed call in a Runnable that keeps the activity, so the
 * toast appears whenever the Runnable is run.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingCreateFileFailedToastRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingCreateFileFailedToastRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingCreateFileFailedToastRunnable(activity);
    }

    /**
     * Builds a new wrapper on each call; the activity must be non-null, because run calls it
     * without a check.
     */
    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingCreateFileFailedToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastCreateFileFailed();
    }
}
