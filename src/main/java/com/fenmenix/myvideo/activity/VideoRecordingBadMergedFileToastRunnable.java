/*
 * Wraps the activity's toastBadMergedFile call in a Runnable that keeps the activity, so the
 * merged-file toast can be shown whenever the Runnable is run.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingBadMergedFileToastRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingBadMergedFileToastRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingBadMergedFileToastRunnable(activity);
    }

    /**
     * Builds a new wrapper on each call; the activity must be non-null, because run calls it
     * without a check.
     */
    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingBadMergedFileToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastBadMergedFile();
    }
}
