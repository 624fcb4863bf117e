package com.fenmenix.myvideo.activity;


/**
 * Second of the four file-check runnables. A fresh instance comes from every factory call, so
 * cancelling it requires keeping the reference that was posted.
 */
final class VideoRecordingActivity$$Lambda$17 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$17(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$17(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$17(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$checkRecordingFile$558();
    }
}
