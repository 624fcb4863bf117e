/*
 * Runnable that, when run, makes the activity show its merge-failed toast through
 * toastMergeFailed. Each call to create builds a new runnable bound to the given activity.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingMergeFailedToastRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingMergeFailedToastRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingMergeFailedToastRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingMergeFailedToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastMergeFailed();
    }
}
