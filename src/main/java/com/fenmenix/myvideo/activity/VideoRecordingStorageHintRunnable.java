/*
 * Runnable that shows the storage hint by calling the activity's showStorageHint, which puts off
 * the work until the runnable is run.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingStorageHintRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingStorageHintRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingStorageHintRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingStorageHintRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showStorageHint();
    }
}
