/*
 * Wraps the activity's showStorageHint call as a Runnable, so the hint can be posted and shown
 * later.
 */
package com.fenmenix.myvideo.activity;


final class ActivityVideoRecordingStorageHintRunnable implements Runnable {
    private final ActivityVideoRecordingActivity activity;

    private ActivityVideoRecordingStorageHintRunnable(ActivityVideoRecordingActivity activity) {
        this.activity = activity;
    }

    private static Runnable of(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingStorageHintRunnable(activity);
    }

    /**
     * Each call builds a new runnable bound to the activity passed in.
     */
    public static Runnable create(ActivityVideoRecordingActivity activity) {
        return new ActivityVideoRecordingStorageHintRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showStorageHint();
    }
}
