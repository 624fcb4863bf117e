// Stand-in for the KSYun streamer (not served): there is no camera, encoder or RTMP push here. It
// keeps the settings it is given and reports the states its callers wait for, on the main looper:
// startCameraPreview -> onInfo(KSY_STREAMER_CAMERA_INIT_DONE); startStream with a URL set ->
// onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS). Background music plays on the AudioPlayerCapture model.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {

    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;

    public static final int ENCODE_METHOD_SOFTWARE = 1;
    public static final int ENCODE_METHOD_HARDWARE = 2;
    public static final int ENCODE_METHOD_SOFTWARE_COMPAT = 3;

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private final AudioPlayerCapture audioPlayerCapture = new AudioPlayerCapture();

    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private StatsLogReport.OnLogEventListener onLogEventListener;
    private GLSurfaceView displayPreview;

    private String url;
    private int encodeMethod = ENCODE_METHOD_HARDWARE;
    private int cameraFacing = CAMERA_FACING_FRONT;
    private boolean frontCameraMirror;
    private boolean torchOn;
    private boolean muteAudio;
    private boolean headsetPlugged;
    private boolean useDummyAudioCapture;
    private boolean enableAudioMix;
    private boolean enableImgBufBeauty;
    private boolean debugLog;
    private float voiceVolume = 1f;
    private float previewFps = 15f;
    private float targetFps = 15f;
    private int initVideoKBitrate;
    private int maxVideoKBitrate;
    private int minVideoKBitrate;
    private int audioKBitrate = 48;
    private int previewResolution;
    private int targetResolution;
    private int rotateDegrees;
    private boolean previewing;
    private boolean streaming;
    private long streamStartedAt;

    /**
     * The context is ignored; the real streamer uses it to reach the camera and audio.
     */
    public KSYStreamer(Context context) {
    }

    // ---- listeners ----

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener listener) {
        onLogEventListener = listener;
    }

    private void info(int what) {
        main.post(() -> {
            OnInfoListener l = onInfoListener;
            if (l != null) {
                l.onInfo(what, 0, 0);
            }
        });
    }

    // ---- preview and stream ----

    public void setDisplayPreview(GLSurfaceView view) {
        // The view is only stored and nothing is drawn into it, whereas the real streamer renders
        // the camera preview there.
        displayPreview = view;
    }

    public void startCameraPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        info(KSY_STREAMER_CAMERA_INIT_DONE);
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean startStream() {
        if (streaming || TextUtils.isEmpty(url)) {
            return false;
        }
        streaming = true;
        streamStartedAt = SystemClock.uptimeMillis();
        // This reports success without opening any connection, so no error follows for any
        // non-empty URL; onErrorListener is never called in this stub, while the real streamer
        // reports connection failures through it.
        info(KSY_STREAMER_OPEN_STREAM_SUCCESS);
        return true;
    }

    public boolean stopStream() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        return true;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void onPause() {
        // nothing is captured, so nothing to pause
    }

    public void onResume() {
        // nothing is captured, so nothing to resume
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        streaming = false;
        previewing = false;
        audioPlayerCapture.stop();
        onInfoListener = null;
        onErrorListener = null;
        onLogEventListener = null;
    }

    // ---- camera ----

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public boolean switchCamera() {
        // This flips the stored facing and always reports success, though there is no camera to
        // switch.
        cameraFacing = cameraFacing == CAMERA_FACING_FRONT ? CAMERA_FACING_BACK : CAMERA_FACING_FRONT;
        return true;
    }

    public void setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
    }

    /** No camera, so no torch: always false. */
    public boolean toggleTorch(boolean open) {
        torchOn = false;
        return false;
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public float getTargetFps() {
        return targetFps;
    }

    public void setPreviewResolution(int resolution) {
        previewResolution = resolution;
    }

    public void setTargetResolution(int resolution) {
        targetResolution = resolution;
    }

    // ---- encoding ----

    public void setEncodeMethod(int method) {
        encodeMethod = method;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setVideoKBitrate(int initVideoKBitrate, int maxVideoKBitrate, int minVideoKBitrate) {
        this.initVideoKBitrate = initVideoKBitrate;
        this.maxVideoKBitrate = maxVideoKBitrate;
        this.minVideoKBitrate = minVideoKBitrate;
    }

    public void setAudioKBitrate(int kBitrate) {
        audioKBitrate = kBitrate;
    }

    /** In bits per second. */
    public int getAudioBitrate() {
        return audioKBitrate * 1000;
    }

    /** Nothing is uploaded: 0. */
    public float getCurrentUploadKBitrate() {
        return 0f;
    }

    /** No server connection is made: 0. */
    public long getConnectTime() {
        return 0;
    }

    /** No server connection is made: empty. */
    public String getRtmpHostIP() {
        return "";
    }

    public void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    // ---- filters ----

    public GLRender getGLRender() {
        return glRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    public void setEnableImgBufBeauty(boolean enable) {
        enableImgBufBeauty = enable;
    }

    // ---- audio ----

    public void setMuteAudio(boolean mute) {
        // Like the other audio and encoding setters here, this only stores the value, and no
        // capture or encoder reads it.
        muteAudio = mute;
    }

    public void setHeadsetPlugged(boolean plugged) {
        headsetPlugged = plugged;
    }

    public void setUseDummyAudioCapture(boolean dummy) {
        useDummyAudioCapture = dummy;
    }

    public void setEnableAudioMix(boolean enable) {
        enableAudioMix = enable;
    }

    public void setVoiceVolume(float volume) {
        voiceVolume = volume;
    }

    public AudioPlayerCapture getAudioPlayerCapture() {
        return audioPlayerCapture;
    }

    public void startBgm(String path, boolean loop) {
        audioPlayerCapture.start(path, loop);
    }

    public void stopBgm() {
        audioPlayerCapture.stop();
    }

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }
}
