package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls restartPreviewOnResume on the activity it was built with, and does nothing
 * else.
 */
final class ActivityVideoRecordingResumeRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingResumeRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingResumeRunnable(activity);
    }

    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingResumeRunnable(activity);
    }

    @Override
    public void run() {
        // It holds the activity strongly, so the activity stays reachable while this object does.
        this.activity.restartPreviewOnResume();
    }
}
