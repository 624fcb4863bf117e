package com.fenmenix.myvideo.activity;


/**
 * Deferred call that stops video recording. It runs whenever the handler it was posted to gets to
 * it, even if the activity state has changed since.
 */
final class VideoRecordingActivity$$Lambda$22 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$22(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$22(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$22(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1.stopVideoRecording();
    }
}
