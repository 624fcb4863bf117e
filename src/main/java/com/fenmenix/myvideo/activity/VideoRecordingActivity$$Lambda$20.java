package com.fenmenix.myvideo.activity;


/**
 * Deferred step for the pause path. It holds the activity strongly, so a pending post keeps the
 * activity reachable after pause until it runs or is removed.
 */
final class VideoRecordingActivity$$Lambda$20 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$20(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$20(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$20(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$onPause$561();
    }
}
