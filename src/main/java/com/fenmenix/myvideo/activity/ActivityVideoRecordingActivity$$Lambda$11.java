package com.fenmenix.myvideo.activity;


/**
 * Runnable that calls _lambda$checkRecordingFile$73 on the activity it was built with, and does
 * nothing else.
 */
final class ActivityVideoRecordingActivity$$Lambda$11 implements Runnable {
    private final ActivityVideoRecordingActivity arg$1;

    private ActivityVideoRecordingActivity$$Lambda$11(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        this.arg$1 = activityVideoRecordingActivity;
    }

    private static Runnable get$Lambda(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$11(activityVideoRecordingActivity);
    }

    public static Runnable lambdaFactory$(ActivityVideoRecordingActivity activityVideoRecordingActivity) {
        return new ActivityVideoRecordingActivity$$Lambda$11(activityVideoRecordingActivity);
    }

    @Override
    public void run() {
        // It holds the activity strongly, so the activity stays reachable while this object does.
        this.arg$1._lambda$checkRecordingFile$73();
    }
}
