package com.fenmenix.myvideo.activity;


/**
 * Fourth file-check runnable. Because every factory call yields a new object, a handler's remove
 * call only cancels it when given that same instance.
 */
final class VideoRecordingActivity$$Lambda$19 implements Runnable {
    private final VideoRecordingActivity arg$1;

    private VideoRecordingActivity$$Lambda$19(VideoRecordingActivity videoRecordingActivity) {
        this.arg$1 = videoRecordingActivity;
    }

    private static Runnable get$Lambda(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$19(videoRecordingActivity);
    }

    public static Runnable lambdaFactory$(VideoRecordingActivity videoRecordingActivity) {
        return new VideoRecordingActivity$$Lambda$19(videoRecordingActivity);
    }

    @Override
    public void run() {
        this.arg$1._lambda$checkRecordingFile$560();
    }
}
