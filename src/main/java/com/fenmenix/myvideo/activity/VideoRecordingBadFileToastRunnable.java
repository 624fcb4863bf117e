/*
 * Wraps the activity's toastBadRecordingFile call in a Runnable that keeps the activity, so
 * whatever runs the Runnable later shows the toast.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingBadFileToastRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingBadFileToastRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingBadFileToastRunnable(activity);
    }

    /**
     * Builds a new wrapper on each call; the activity must be non-null, because run calls it
     * without a check.
     */
    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingBadFileToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastBadRecordingFile();
    }
}
