/*
 * Runnable that stops the recording and closes the camera through the activity's
 * stopRecordingAndCloseCamera. The work happens only when the runnable is run, on whatever thread
 * runs it, not when create is called.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingPauseRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingPauseRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingPauseRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingPauseRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.stopRecordingAndCloseCamera();
    }
}
