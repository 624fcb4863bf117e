/*
 * Packages the merged-file error toast as a Runnable, so it can be handed to a handler or thread
 * and shown later.
 */
package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls toastBadMergedFile on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingBadMergedFileToastRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingBadMergedFileToastRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingBadMergedFileToastRunnable(activity);
    }

    /**
     * Every call returns a fresh instance bound to the given activity, which stays reachable as
     * long as the runnable is held.
     */
    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingBadMergedFileToastRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.toastBadMergedFile();
    }
}
