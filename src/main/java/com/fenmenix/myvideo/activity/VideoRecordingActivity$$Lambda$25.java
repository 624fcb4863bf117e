package com.fenmenix.myvideo.activity;


/**
 * Deferred call that shows the storage hint. It keeps a strong reference, so the activity stays
 * reachable until this runnable has run or is removed.
 */
final class VideoRecordingActivity$$Lambda$25 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$25(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$25(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$25(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1.showStorageHint();
    }
}
