/*
 * Runnable that restarts the camera preview by calling the activity's restartPreviewOnResume when
 * run. create only binds the activity, so the restart waits until the runnable is run.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingResumeRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingResumeRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingResumeRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingResumeRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.restartPreviewOnResume();
    }
}
