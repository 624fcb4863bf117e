package com.fenmenix.myvideo.activity;


/**
 * One of four separate file-check runnables. Each calls a different activity method, so they are
 * not interchangeable when posted or removed from a handler.
 */
final class VideoRecordingActivity$$Lambda$16 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$16(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$16(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$16(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$checkRecordingFile$557();
    }
}
