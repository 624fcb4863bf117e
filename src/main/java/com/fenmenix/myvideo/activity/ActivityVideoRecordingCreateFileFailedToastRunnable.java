/*
 * Turns the activity's create-file-failed toast into a Runnable that can be posted, rather than a
 * call made at the point of failure.
 */
package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls toastCreateFileFailed on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingCreateFileFailedToastRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingCreateFileFailedToastRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingCreateFileFailedToastRunnable(activity);
    }

    /**
     * Each call yields a new runnable tied to the activity passed in, and it keeps that activity
     * reachable until it is dropped.
     */
    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingCreateFileFailedToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastCreateFileFailed();
    }
}
