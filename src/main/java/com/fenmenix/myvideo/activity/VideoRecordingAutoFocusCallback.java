/*
 * Passes camera autofocus results to the recording activity's static logAutoFocus through a single
 * shared callback that keeps no state.
 */
package com.fenmenix.myvideo.activity;

import android.hardware.Camera;


final class VideoRecordingAutoFocusCallback implements Camera.AutoFocusCallback {
    private static final VideoRecordingAutoFocusCallback instance = new VideoRecordingAutoFocusCallback();

    private VideoRecordingAutoFocusCallback() {
    }

    /**
     * Returns the same object on every call, since the callback holds no fields.
     */
    public static Camera.AutoFocusCallback create() {
        return instance;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        VideoRecordingActivity.logAutoFocus(success, camera);
    }
}
