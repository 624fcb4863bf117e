// Stand-in for the KSYun player (not served): the player view. It draws nothing (no decoder);
// playback state and callbacks come from the KSYMediaPlayer model it wraps.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

public class KSYTextureView extends TextureView {

    public static final int VIDEO_SCALING_MODE_NOSCALE_TO_FIT = 0;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    private final KSYMediaPlayer player = new KSYMediaPlayer();
    private int scalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private float bufferTimeMax;
    private int connectTimeout;
    private int readTimeout;
    private KSYMediaPlayer.KSYDecodeMode decodeMode = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    /** Back to the idle state, keeping the listeners, so a new source can be set. */
    public void softReset() {
        player.reset();
    }

    public void reload(String path, boolean flushBuffer, KSYMediaPlayer.KSYReloadMode mode) {
        player.reload(path, flushBuffer, mode);
    }

    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setVideoScalingMode(int mode) {
        // The mode is only stored and changes no layout because nothing is drawn; the real view
        // scales the video by it.
        scalingMode = mode;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setBufferTimeMax(float seconds) {
        // This value is only stored, as are the values given to setTimeout and setDecodeMode
        // below; the real view passes them on to its player.
        bufferTimeMax = seconds;
    }

    public void setTimeout(int connectTimeoutSeconds, int readTimeoutSeconds) {
        connectTimeout = connectTimeoutSeconds;
        readTimeout = readTimeoutSeconds;
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
        decodeMode = mode;
    }

    public void runInBackground(boolean keepAudio) {
        // nothing is drawn, so nothing to pause on the surface
    }

    public void runInForeground() {
        // nothing is drawn, so nothing to resume on the surface
    }

    public void setComeBackFromShare(boolean fromShare) {
        // nothing is drawn, so nothing to restore
    }

    public void setPlayerMute(int mute) {
        player.setPlayerMute(mute);
    }

    /** The address of the media server; none, as this player opens no connection. */
    public String getServerAddress() {
        return "";
    }

    public Bundle getMediaMeta() {
        return player.getMediaMeta();
    }

    public KSYQosInfo getStreamQosInfo() {
        return player.getStreamQosInfo();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }
}
