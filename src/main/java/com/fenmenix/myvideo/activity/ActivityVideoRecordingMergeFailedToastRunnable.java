/*
 * Lets the merge-failed toast travel as a Runnable, so whichever thread detects the failure can
 * post it instead of calling the activity.
 */
package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls toastMergeFailed on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingMergeFailedToastRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingMergeFailedToastRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingMergeFailedToastRunnable(activity);
    }

    /**
     * Each call creates a new runnable that holds the activity strongly until it is discarded.
     */
    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingMergeFailedToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastMergeFailed();
    }
}
