// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.capture;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/** The background-music player of a streamer, on the KSYMediaPlayer model. */
public class AudioPlayerCapture {

    private final KSYMediaPlayer mediaPlayer = new KSYMediaPlayer();
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private boolean mute;
    private float volume = 1f;

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        mediaPlayer.setOnErrorListener(listener);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        mediaPlayer.setPlayerMute(mute ? 1 : 0);
    }

    public void setVolume(float volume) {
        // The volume is stored but never applied to mediaPlayer, so loudness does not change,
        // unlike in the real capture.
        this.volume = volume;
    }

    public void start(String path, boolean loop) {
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    public void stop() {
        mediaPlayer.stop();
    }
}
