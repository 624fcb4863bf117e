/*
 * Autofocus results go to the static ActivityVideoRecordingActivity.logAutoFocus and no activity
 * reference is kept, which is why one instance can serve every caller.
 */
package com.fenmenix.myvideo.activity;

import android.hardware.Camera;


/**
 * Captures nothing, so create always returns this one shared object.
 */
final class ActivityVideoRecordingAutoFocusCallback implements Camera.AutoFocusCallback {
    private static final ActivityVideoRecordingAutoFocusCallback instance = new ActivityVideoRecordingAutoFocusCallback();

    private ActivityVideoRecordingAutoFocusCallback() {
    }

    public static Camera.AutoFocusCallback create() {
        return instance;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The success flag and camera pass through unchanged, and nothing is reported back to the
        // camera.
        ActivityVideoRecordingActivity.logAutoFocus(success, camera);
    }
}
