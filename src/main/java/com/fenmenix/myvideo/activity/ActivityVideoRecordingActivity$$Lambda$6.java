package com.fenmenix.myvideo.activity;

import android.hardware.Camera;


/**
 * Captures nothing, so lambdaFactory$ always returns this one shared object.
 */
final class ActivityVideoRecordingActivity$$Lambda$6 implements Camera.AutoFocusCallback {
    private static final ActivityVideoRecordingActivity$$Lambda$6 instance = new ActivityVideoRecordingActivity$$Lambda$6();

    private ActivityVideoRecordingActivity$$Lambda$6() {
    }

    public static Camera.AutoFocusCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public void onAutoFocus(boolean z, Camera camera) {
        // The focus result goes to a static method of the activity.
        ActivityVideoRecordingActivity._lambda$initCamera$68(z, camera);
    }
}
