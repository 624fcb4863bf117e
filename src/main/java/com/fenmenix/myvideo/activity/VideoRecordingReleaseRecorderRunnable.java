/*
 * Runnable that releases the recorder and locks the camera through the activity's
 * releaseRecorderAndLockCamera. Nothing happens until it is run, and it runs on whatever thread
 * runs it.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingReleaseRecorderRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingReleaseRecorderRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingReleaseRecorderRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingReleaseRecorderRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.releaseRecorderAndLockCamera();
    }
}
