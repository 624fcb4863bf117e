/*
 * Drives background music during a live push through the Kingsoft KSYStreamer it receives. It
 * registers five event names with the parent's event map; each maps to a listener that starts,
 * stops, pauses, resumes or sets the volume of the streamer's AudioPlayerCapture. Start attaches
 * completion and error listeners once and reports them to the view as Bgm_Complete and Bgm_Error.
 * onPause and onResume share resumeBgmOnResume so music that was playing when the screen paused
 * restarts afterwards.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.pull.data.PlayCodeParser;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.HeadsetStateHelper;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.streamer.capture.AudioPlayerCapture;
import com.ksyun.media.streamer.kit.KSYStreamer;

import java.util.Map;

/**
 * 背景音乐组件
 */

public final class StreamBgmComponent extends BaseUiPresenter {
    private static final String LOG_TAG = "StreamBgmComponentView";
    // 暂停时背景音乐正在播放, 恢复时需继续播放
    private boolean resumeBgmOnResume = false;
    // 是否监听播放器事件
    private boolean needBgmListeners = true;
    private KSYStreamer streamer;
    /**
     * Created lazily on the first Start_Bgm; its listener is cleared on Stop_Bgm and onDestroy.
     */
    private HeadsetStateHelper audioFocusManager;

    public StreamBgmComponent(EventSink eventSink, KSYStreamer streamer) {
        super(eventSink);
        this.streamer = streamer;
    }


    /**
     * The event data must be a String holding the music source passed to startBgm.
     */
    private EventListener bgmStartListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            AudioPlayerCapture bgmMediaPlayer = streamer.getAudioPlayerCapture();
            // needBgmListeners is set false below, so later starts skip this block and reuse the
            // listeners already attached.
            if (needBgmListeners) {
                bgmMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        CommonUtils.logDebug(LOG_TAG, "播放结束");
                        eventSink.sendToView("Bgm_Complete", null);
                    }
                });
                bgmMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                        CommonUtils.logError(LOG_TAG, "背景音乐播放失败, " + PlayCodeParser.getInfo(what, extra));
                        CommonUtils.showToast(Appli.getContext().getString(R.string.bgm_fail));
                        eventSink.sendToView("Bgm_Error", null);
                        // The error is only logged, shown as a toast and sent to the view; nothing
                        // here stops or retries playback.
                        return false;
                    }
                });
                needBgmListeners = false;
            }
            // Unmuting and enabling audio mixing come before startBgm so the music is mixed into
            // the pushed audio from the first frame.
            bgmMediaPlayer.setMute(false);
            streamer.setEnableAudioMix(true);
            streamer.startBgm((String) data, false);
            if (audioFocusManager == null) {
                audioFocusManager = new HeadsetStateHelper();
            }
            // A new headset listener is set on every start, replacing any earlier one, and passes
            // plug state to the streamer.
            audioFocusManager.setListener(new HeadsetStateHelper.HeadsetListener() {
                @Override
                public void onHeadsetPlugged() {
                    streamer.setHeadsetPlugged(true);
                }

                @Override
                public void onHeadsetUnplugged() {
                    streamer.setHeadsetPlugged(false);
                }
            });
        }
    };

    private EventListener bgmStopListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            /* 通知Streamer停止bgm */
            streamer.stopBgm();
            if (audioFocusManager != null){
                // Only the headset listener is detached; the helper object is kept for reuse by
                // the next start.
                audioFocusManager.setListener(null);
            }
        }
    };

    private EventListener bgmResumeListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            // Calls start on the underlying player with no check of its state.
            streamer.getAudioPlayerCapture().getMediaPlayer().start();
        }
    };

    private EventListener bgmPauseListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            streamer.getAudioPlayerCapture().getMediaPlayer().pause();
        }
    };

    private EventListener bgmVolumeListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            // The event data must be a Float; any other type fails this cast.
            Float volume = (Float) data;
            streamer.getAudioPlayerCapture().setVolume(volume);
        }
    };

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds to the parent's map, so the parent's own events stay registered alongside the five
        // below.
        Map<String, EventListener> listeners = super.createEventListeners();

        /* 背景音乐模块的事件监听 */
        listeners.put("Start_Bgm", bgmStartListener);
        listeners.put("Stop_Bgm", bgmStopListener);
        listeners.put("Resume_Bgm", bgmResumeListener);
        listeners.put("Pause_Bgm", bgmPauseListener);
        listeners.put("Set_Bgm_Volume", bgmVolumeListener);
        return listeners;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after restarting so a later resume without a pause does not start
        // the music again.
        if (resumeBgmOnResume) {
            streamer.getAudioPlayerCapture().getMediaPlayer().start();
            resumeBgmOnResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only music that is playing sets the flag; music the user paused before onPause stays
        // paused after onResume.
        if (streamer.getAudioPlayerCapture().getMediaPlayer().isPlaying()) {
            streamer.getAudioPlayerCapture().getMediaPlayer().pause();
            resumeBgmOnResume = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the headset listener so it stops calling into the streamer after destruction.
        if (audioFocusManager != null){
            audioFocusManager.setListener(null);
        }
    }
}
