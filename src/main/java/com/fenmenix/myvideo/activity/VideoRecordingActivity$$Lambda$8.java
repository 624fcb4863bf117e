package com.fenmenix.myvideo.activity;


/**
 * The zoom value is captured when this runnable is created, not when it runs. If zoom changes
 * before it executes, the older value is still applied.
 */
final class VideoRecordingActivity$$Lambda$8 implements Runnable {
    private final VideoRecordingActivity arg$1;
    private final int arg$2;

    private VideoRecordingActivity$$Lambda$8(VideoRecordingActivity videoRecordingActivity, int zoom) {
        this.arg$1 = videoRecordingActivity;
        this.arg$2 = zoom;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity, int zoom) {
        return new VideoRecordingActivity$$Lambda$8(videoRecordingActivity, zoom);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity, int zoom) {
        return new VideoRecordingActivity$$Lambda$8(videoRecordingActivity, zoom);
    }

    @Override
    public void run() {
        this.arg$1._lambda$setZoom$547(this.arg$2);
    }
}
