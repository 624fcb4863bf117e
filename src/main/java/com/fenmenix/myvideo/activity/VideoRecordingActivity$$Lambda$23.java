package com.fenmenix.myvideo.activity;

import android.hardware.Camera;


/**
 * Stateless autofocus callback shared as one instance. The success flag and camera go to a static
 * method, so no activity reference is held.
 */
final class VideoRecordingActivity$$Lambda$23 implements Camera.AutoFocusCallback {
    private static final VideoRecordingActivity$$Lambda$23 instance = new VideoRecordingActivity$$Lambda$23();

    private VideoRecordingActivity$$Lambda$23() {
    }

    public static Camera.AutoFocusCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        VideoRecordingActivity._lambda$initCamera$563(success, camera);
    }
}
