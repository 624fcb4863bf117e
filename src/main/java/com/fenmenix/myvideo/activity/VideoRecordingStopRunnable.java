/*
 * Runnable that stops the video recording through the activity's stopVideoRecording each time it
 * is run. It can be posted so that the stop happens later.
 */
package com.fenmenix.myvideo.activity;


final class VideoRecordingStopRunnable implements Runnable {
    private final VideoRecordingActivity activity;

    private VideoRecordingStopRunnable(VideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(VideoRecordingActivity activity) {
        return new VideoRecordingStopRunnable(activity);
    }

    public static Runnable create(VideoRecordingActivity activity) {
        return new VideoRecordingStopRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.stopVideoRecording();
    }
}
