package com.fenmenix.myvideo.activity;


/**
 * Third file-check runnable with its own target method. It holds a strong reference, keeping the
 * activity reachable until it has run or been dropped.
 */
final class VideoRecordingActivity$$Lambda$18 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$18(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$18(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$18(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$checkRecordingFile$559();
    }
}
