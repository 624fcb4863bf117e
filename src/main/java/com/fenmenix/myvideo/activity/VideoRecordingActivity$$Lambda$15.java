package com.fenmenix.myvideo.activity;


/**
 * Deferred call into the activity's recorder release step. Each factory call returns a new object,
 * so removing it from a handler needs the exact instance posted.
 */
final class VideoRecordingActivity$$Lambda$15 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$15(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$15(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$15(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$releaseMediaRecorder$556();
    }
}
