// Stand-in for Qiniu Pili streaming (not served): there is no camera, encoder or RTMP push here.
// The manager keeps its settings and reports the states its listener waits for, on the main
// looper: resume -> READY and TORCH_INFO (no torch); startStreaming -> STREAMING; stopStreaming ->
// SHUTDOWN; switchCamera -> CAMERA_SWITCHED with the new camera id.
package com.pili.pldroid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class CameraStreamingManager {

    public enum EncodingType {
        SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_WITH_HW_AUDIO_CODEC,
        HW_VIDEO_WITH_SW_AUDIO_CODEC
    }

    public static final class STATE {
        public static final int PREPARING = 0;
        public static final int READY = 1;
        public static final int STREAMING = 3;
        public static final int SHUTDOWN = 4;
        public static final int CAMERA_SWITCHED = 7;
        public static final int TORCH_INFO = 8;

        private STATE() {
        }
    }

    public interface StreamingStateListener {
        void onStateChanged(int state, Object extra);

        boolean onStateHandled(int state, Object extra);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EncodingType encodingType;
    private CameraStreamingSetting setting;
    private StreamingProfile profile;
    private StreamingStateListener stateListener;
    /**
     * The preview and surface texture callbacks are stored but never called, since there are no
     * frames here, unlike the Pili manager, which calls them for camera frames.
     */
    private StreamingPreviewCallback previewCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private boolean nativeLogging;
    private boolean ready;
    private boolean streaming;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * The context, layout and GLSurfaceView are ignored and no preview is drawn, unlike the Pili
     * manager, which shows the camera preview in that view.
     */
    public CameraStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, EncodingType type) {
        this.encodingType = type;
    }

    public boolean onPrepare(CameraStreamingSetting setting, StreamingProfile profile) {
        this.setting = setting;
        this.profile = profile;
        this.cameraId = setting.getCameraId();
        return true;
    }

    public void setStreamingStateListener(StreamingStateListener listener) {
        stateListener = listener;
    }

    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public void setNativeLoggingEnabled(boolean enabled) {
        nativeLogging = enabled;
    }

    private void state(int state, Object extra) {
        main.post(() -> {
            StreamingStateListener l = stateListener;
            if (l != null) {
                l.onStateChanged(state, extra);
            }
        });
    }

    public boolean resume() {
        if (!ready) {
            ready = true;
            state(STATE.READY, null);
            state(STATE.TORCH_INFO, Boolean.FALSE);
        }
        return true;
    }

    public void pause() {
        ready = false;
        if (streaming) {
            stopStreaming();
        }
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        ready = false;
        streaming = false;
        stateListener = null;
    }

    public boolean startStreaming() {
        if (!ready || streaming) {
            return false;
        }
        streaming = true;
        state(STATE.STREAMING, null);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        state(STATE.SHUTDOWN, null);
        return true;
    }

    public boolean switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        state(STATE.CAMERA_SWITCHED, cameraId);
        return true;
    }

    /** No camera, so no torch: always false. */
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public void notifyProfileChanged(StreamingProfile profile) {
        this.profile = profile;
    }
}
