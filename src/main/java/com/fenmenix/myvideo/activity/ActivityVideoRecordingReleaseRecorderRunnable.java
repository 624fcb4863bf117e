/*
 * Wraps releaseRecorderAndLockCamera as a Runnable, so the release can be posted as one step
 * rather than called in place.
 */
package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls releaseRecorderAndLockCamera on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingReleaseRecorderRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingReleaseRecorderRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingReleaseRecorderRunnable(activity);
    }

    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingReleaseRecorderRunnable(activity);
    }

    @Override
    public void run() {
        // The call takes no arguments, so everything it needs comes from the activity's own fields
        // at the time the runnable runs.
        this.activity.releaseRecorderAndLockCamera();
    }
}
