/*
 * Wraps the activity's bad-recording-file toast as a Runnable, so it can be posted or scheduled
 * instead of called in place.
 */
package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls toastBadRecordingFile on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingBadFileToastRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingBadFileToastRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingBadFileToastRunnable(activity);
    }

    /**
     * Each call builds a new object, which keeps a strong reference to the activity until the
     * runnable itself is released.
     */
    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingBadFileToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastBadRecordingFile();
    }
}
