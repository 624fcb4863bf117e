package com.fenmenix.myvideo.activity;


/**
 * Deferred step for the resume path. Each factory call returns a new object, so only the posted
 * instance can be removed from a handler before it runs.
 */
final class VideoRecordingActivity$$Lambda$21 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$21(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$21(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$21(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onResume$562();
    }
}
