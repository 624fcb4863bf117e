package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls stopRecordingAndCloseCamera on the activity it was built with, and does nothing else.
 */
final class ActivityVideoRecordingPauseRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingPauseRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingPauseRunnable(activity);
    }

    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingPauseRunnable(activity);
    }

    @Override
    public void run() {
        // It holds the activity strongly, so the activity stays reachable while this object does.
        this.activity.stopRecordingAndCloseCamera();
    }
}
