/*
 * Drives a KSYStreamer for live pushing. The constructor sets bitrate, resolution, encoder,
 * camera, mirror and beauty from saved settings and installs info and error listeners. View events
 * such as mute, camera, flash, start, stop, volume, beauty and mirror reach listeners registered
 * in createEventListeners. When the info listener gets code 0, a push-start report is sent from an
 * IO thread and a watch report follows every five seconds. A stop event, an error or onDestroy
 * sends a push-stop report, which also cancels all three subscriptions. pushStartTime links the
 * start and stop reports to give the pushed duration.
 */
package com.fenmenix.myvideo.live.push;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CDNLogEntity;
import com.fenmenix.myvideo.entity.CDNLogListEntity;
import com.fenmenix.myvideo.entity.PushStartEntity;
import com.fenmenix.myvideo.entity.PushStopEntity;
import com.fenmenix.myvideo.entity.PushWatchEntity;
import com.fenmenix.myvideo.entity.StreamAndroid;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.push.data.CallBackInfo;
import com.fenmenix.myvideo.live.push.data.StreamCodeParser;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.NetworkUtils;
import com.fenmenix.myvideo.util.cache.PrefsUtil;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.ksyun.media.kmcfilter.KMCFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 推流控制组件
 */
public final class StreamComponent extends BaseUiPresenter {

    private static final String LOG_TAG = "StreamComponentView";

    /**
     * Audio bitrate passed to setAudioKBitrate. It is fixed and does not depend on the saved
     * config.
     */
    private static final int AUDIO_KBITRATE = 48;

    private static final int PREVIEW_FPS = 15;
    private static final int ROTATE_DEGREES = 0;
    private static final int ENCODE_METHOD_SOFT = 3;
    /**
     * These are static, so values chosen by applyStreamConfig for one instance carry over to later
     * instances whose config is null or fails the checks.
     */
    private static int maxBitrate = 1200;
    private static int recommendBitrate = 800;
    private static int minBitrate = 500;
    private static int resolution = 3;
    /**
     * Holds the mirror flag saved under is_select_mirror, not the camera facing; frontCamera holds
     * the facing.
     */
    private static boolean is_front_camera = true;
    private KSYStreamer streamer;
    private GLSurfaceView mCameraPreviewView;
    private boolean muteAudio;
    private boolean beautyEnabled;
    private boolean torchOn;
    private TextView statusView;
    /**
     * Used only to restart the camera preview after a delay; onDestroy clears its pending
     * callbacks.
     */
    private com.badoo.mobile.util.WeakHandler handler;
    private UserInfoData userInfo;
    /**
     * Set by subscribeStreamInfo, startWatchReport and schedulePushStop; releaseSubscriptions
     * cancels whichever are still active.
     */
    private Subscription pushStartSubscription;
    private Subscription watchSubscription;
    private Subscription pushStopSubscription;
    /**
     * A single log object reused for push-start and push-stop reports; each report overwrites its
     * client IP, network type, type and data before sending it.
     */
    private CDNLogEntity cdnLog = new CDNLogEntity();
    /**
     * Non-null while a stream is pushed; startStreamListener rejects a new URL until a stop event
     * or a recoverable error clears this field.
     */
    private String mUrl;
    private boolean frontCamera = true;
    /**
     * Flips the stored mute flag instead of reading the event argument, applies it to the
     * streamer, keeps the audio player capture unmuted and sends the new state to the view.
     */
    private EventListener muteListener = new EventListener() {
        @Override
        public void onEvent(String className, Object arg2) {
            muteAudio = !muteAudio;
            streamer.setMuteAudio(muteAudio);
            streamer.getAudioPlayerCapture().setMute(false);
            eventSink.sendToView("Update_Mute_Result", muteAudio);
        }
    };
    /**
     * The torch is turned off before frontCamera flips, because setFlashOn only acts while
     * frontCamera is false. The facing passed on is 1 for front and 0 for back, and the choice is
     * saved for the next applyStreamConfig.
     */
    private EventListener switchCameraListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object arg2) {
            if (!frontCamera) {
                setFlashOn(false);
            }
            frontCamera = !frontCamera;
            streamer.switchCamera();
            streamer.setCameraFacing(!frontCamera ? 0 : 1);
            com.umeng.socialize.utils.Log.d("glc", "setCameraFacing: " + streamer.getCameraFacing());
            PrefsUtil.putBoolean(Appli.getContext(), "is_front_camera", frontCamera);
        }
    };
    private EventListener flashListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object arg2) {
            setFlashOn(!torchOn);
        }
    };
    /**
     * The argument must be a String URL. A second start while mUrl is set is only logged, so the
     * stream in progress keeps its URL.
     */
    private EventListener startStreamListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object url) {
            if (mUrl == null) {
                mUrl = (String) url;
                streamer.setUrl(mUrl);
                streamer.startStream();
            } else {
                CommonUtils.logError(LOG_TAG, "尝试推流，但是当前已有流地址，old = " + mUrl + ", new = " + url);
            }
        }
    };
    /**
     * Clears the URL so a later start is accepted, then schedules a push-stop report with code 0.
     */
    private EventListener stopStreamListener = new EventListener() {
        @Override
        public void onEvent(String event, Object arg2) {
            mUrl = null;
            streamer.stopStream();
            schedulePushStop(0);
        }
    };
    /**
     * The argument must be a Boolean; the value is applied and saved under is_select_mirror, which
     * applyStreamConfig reads back.
     */
    private EventListener mirrorListener = new EventListener() {
        @Override
        public void onEvent(String className, Object arg1) {
            is_front_camera = (boolean) arg1;
            streamer.setFrontCameraMirror(is_front_camera);
            PrefsUtil.putBoolean(Appli.getContext(), "is_select_mirror", is_front_camera);
        }
    };
    /**
     * The argument must be a boxed Float because the cast unboxes it; a Double or Integer throws
     * ClassCastException.
     */
    private EventListener micVolumeListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object value) {
            float volume = (float) value;
            streamer.setVoiceVolume(volume);
        }
    };
    private EventListener beautyListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object arg2) {
            boolean open = (boolean) arg2;
            setBeautyEnabled(open);
        }
    };
    /**
     * Wall-clock millis of the last push-start report; 0 means no start has been reported since
     * the last stop report.
     */
    private long pushStartTime = 0;

    /**
     * Fields must be assigned before applyStreamConfig, which reads the preview view, streamer,
     * mute and torch fields. initDeviceInfo then loads userInfo, which reportWatch needs later.
     */
    public StreamComponent(EventSink eventSink, GLSurfaceView preview, KSYStreamer streamer, boolean muteAudio,
                           boolean beautyEnabled, boolean torchOn, TextView status) {
        super(eventSink);
        this.mCameraPreviewView = preview;
        this.streamer = streamer;
        this.muteAudio = muteAudio;
        this.beautyEnabled = beautyEnabled;
        this.torchOn = torchOn;
        this.statusView = status;
        this.handler = new com.badoo.mobile.util.WeakHandler();

        applyStreamConfig(CommonUtils.isLogEnabled());
        initDeviceInfo();
    }

    /**
     * Fills the cdnLog fields that stay fixed for the session, using the user id as both rmid and
     * uid. The saved user info must be non-null because its id is read directly.
     */
    private void initDeviceInfo() {
        userInfo = SettingPreference.getUserInfo(Appli.getContext());
        cdnLog.setRmid(userInfo.getId());
        cdnLog.setUid(userInfo.getId());
        cdnLog.setUa("Android");
        cdnLog.setClient_version(CommonUtils.getVersionName(Appli.getContext()));
    }

    private void applyStreamConfig(boolean debugLog) {
        streamer.setPreviewFps(PREVIEW_FPS);
        streamer.setTargetFps(PREVIEW_FPS);
        // A null config leaves the static bitrate and resolution values as they are.
        StreamAndroid config = SettingPreference.getStreamConfig(Appli.getContext());
        if (config != null) {
            int rateMax = config.getRateMax();
            int rateRecommed = config.getRateRecommed();
            int rateMin = config.getRateMin();
            // Saved values replace the current ones only if they pass checks. Min must be at least
            // 300, recommended must lie strictly between min and max, and max must exceed
            // recommended. Min 400, recommended 900, max 1500 gives 900/1500/400. Min 200,
            // recommended 900, max 800 keeps min 500, recommended 800 and max 1200.
            if (rateMin >= 300) {
                minBitrate = rateMin;
            }
            if (rateRecommed > rateMin && rateRecommed < rateMax) {
                recommendBitrate = rateRecommed;
            }
            if (rateMax > rateRecommed) {
                maxBitrate = rateMax;
            }
        }
        streamer.setVideoKBitrate(recommendBitrate, maxBitrate, minBitrate);
        streamer.setAudioKBitrate(AUDIO_KBITRATE);
        if (config != null) {
            // The config height maps to an index. Up to 360 gives 0, 361–480 gives 1, 481–540
            // gives 2, 541–720 gives 3, and anything above 720 falls back to 1, so 1080 gives 1.
            int y = config.getY();
            if (y <= 360) {
                resolution = 0;
            } else if (y <= 480) {
                resolution = 1;
            } else if (y <= 540) {
                resolution = 2;
            } else if (y <= 720) {
                resolution = 3;
            } else {
                resolution = 1;
            }
        }
        streamer.setPreviewResolution(resolution);
        streamer.setTargetResolution(resolution);

        // API 19 and later start with encode method 3 and older devices use 1. The error listener
        // may later switch between 2 and 3, and moves to 1 once both have failed.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            streamer.setEncodeMethod(ENCODE_METHOD_SOFT);
        } else {
            streamer.setEncodeMethod(1);
        }

        streamer.setRotateDegrees(ROTATE_DEGREES);
        streamer.setDisplayPreview(mCameraPreviewView);
        streamer.setMuteAudio(muteAudio);
        streamer.toggleTorch(torchOn);

        // Facing 1 means front and 0 means back, as in switchCameraListener. Both saved flags
        // default to true.
        int cameraFacing = 1;
        frontCamera = PrefsUtil.getBooleanDefaultTrue(mCameraPreviewView.getContext(), "is_front_camera");
        is_front_camera = PrefsUtil.getBooleanDefaultTrue(mCameraPreviewView.getContext(), "is_select_mirror");
        streamer.setFrontCameraMirror(is_front_camera);
        if (!frontCamera) {
            cameraFacing = 0;
        }
        streamer.setCameraFacing(cameraFacing);

        boolean open = SettingPreference.isOpenBeauty(mCameraPreviewView.getContext());
        setBeautyEnabled(open);
        // When the beauty filter fails, the filter is removed, the flag cleared and the view told,
        // so its toggle shows beauty as off.
        streamer.getImgTexFilterMgt().setOnErrorListener(new ImgFilterBase.OnErrorListener() {
            @Override
            public void onError(ImgTexFilterBase filter, int errno) {
                CommonUtils.showToast(Appli.getContext().getString(R.string.beauty_not_support));
                streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
                beautyEnabled = false;
                eventSink.sendToView("Update_Beauty_Result", false);
                CommonUtils.logError(LOG_TAG, "美颜失败, errorCode = " + errno);
            }
        });

        streamer.setOnInfoListener(new KSYStreamer.OnInfoListener() {
            @Override
            public void onInfo(int what, int msg1, int msg2) {
                // Code 0 starts per-session reporting: it hides the status, schedules the
                // push-start report on an IO thread and restarts the five-second watch timer. Code
                // 3001 also shows the stream_slow toast.
                switch (what) {
                    case 1000:
                        eventSink.sendToPresenter("Streamer_Init_Done", null);
                        break;
                    case 0:
                        hideStatus();
                        subscribeStreamInfo(what);
                        startWatchReport();
                        eventSink.sendToPresenter("Stream_Success", null);
                        break;
                    case 3001:
                        CommonUtils.showToast(Appli.getContext().getString(R.string.stream_slow));
                        CommonUtils.logDebug(LOG_TAG, StreamCodeParser.getInfo(what, msg1, msg2));
                        break;
                    default:
                        CommonUtils.logDebug(LOG_TAG, StreamCodeParser.getInfo(what, msg1, msg2));
                        break;
                }
            }
        });

        // Every error first schedules a push-stop report carrying its code, whichever branch
        // follows. The encode-failure flags live in this listener instance, so they last as long
        // as the component.
        streamer.setOnErrorListener(new KSYStreamer.OnErrorListener() {
            private boolean hardwareEncodeError;
            private boolean softEncodeError;

            @Override
            public void onError(int what, int msg1, int msg2) {
                CommonUtils.logDebug(LOG_TAG, StreamCodeParser.getInfo(what, msg1, msg2));
                schedulePushStop(what);
                // -2001, -2002, -2003 and -2005 are sent as unrecoverable and leave the stream and
                // URL untouched. -1003 and -1004 switch encoder first, then share the default
                // path: show status, clear the URL, stop the stream and tell the presenter it can
                // recover. -2006 has its own label even though it follows default, and restarts
                // the preview after five seconds.
                switch (what) {
                    case -2005:
                    case -2003:
                    case -2002:
                    case -2001:
                        eventSink.sendToPresenter("Stream_Error_In_Recoverable", new CallBackInfo(what, msg1, msg2));
                        break;
                    case -1004:
                    case -1003:
                        fallbackEncodeMethod();
                        // falls through to the recovery handling
                    default:
                        showRecovering(what);
                        mUrl = null;
                        streamer.stopStream();
                        eventSink.sendToPresenter("Stream_Error_Recoverable", new CallBackInfo(what, msg1, msg2));
                        break;
                    case -2006:
                        streamer.stopCameraPreview();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                streamer.startCameraPreview();
                            }
                        }, 5000);
                        break;
                }
            }

            // Works from the current method. From 2 it moves to 3, or to 1 if 3 has already
            // failed; from 3 it does the reverse. If 2 fails it goes to 3, and if 3 then fails
            // with hardwareEncodeError set it goes to 1. Method 1 is left unchanged.
            private void fallbackEncodeMethod() {
                int videoEncodeMethod = streamer.getVideoEncodeMethod();
                if (videoEncodeMethod == 2) {
                    hardwareEncodeError = true;
                    if (softEncodeError) {
                        streamer.setEncodeMethod(1);
                        CommonUtils.logError(LOG_TAG, "硬编异常，转软编兼容模式");
                    } else {
                        streamer.setEncodeMethod(3);
                        CommonUtils.logError(LOG_TAG, "硬编异常，转软编模式");
                    }
                } else if (videoEncodeMethod == 3) {
                    softEncodeError = true;
                    if (hardwareEncodeError) {
                        streamer.setEncodeMethod(1);
                        CommonUtils.logError(LOG_TAG, "软编异常，转软编兼容模式");
                    } else {
                        streamer.setEncodeMethod(2);
                        CommonUtils.logError(LOG_TAG, "软编异常，转硬编模式");
                    }
                }
            }
        });

        // Debug logging and the stats listener are attached only when logging was enabled at
        // construction.
        if (debugLog) {
            streamer.enableDebugLog(true);
            streamer.setOnLogEventListener(new StatsLogReport.OnLogEventListener() {
                @Override
                public void onLogEvent(StringBuilder singleLogContent) {
                    CommonUtils.logDebug(LOG_TAG, "推流日志 : " + singleLogContent.toString());
                }
            });
        }
    }

    /**
     * Fills the stream_recovering string with the error code and shows the status line; the next
     * info code 0 hides it again.
     */
    private void showRecovering(int what) {
        String errMsg = Appli.getContext().getString(R.string.stream_recovering, what);
        this.statusView.setText(errMsg);
        this.statusView.setVisibility(View.VISIBLE);
    }

    private void hideStatus() {
        this.statusView.setVisibility(View.GONE);
    }

    /**
     * Changes the torch only when the requested state differs and the back camera is active; on
     * the front camera the request is dropped and the view gets no update.
     */
    private void setFlashOn(boolean on) {
        if (torchOn != on) {
            if (!frontCamera) {
                torchOn = on;
                streamer.toggleTorch(on);
                eventSink.sendToView("Update_Flash_Result", torchOn);
            }
        }
    }

    private void setBeautyEnabled(boolean open) {
        if (open) {
            enableBeautyFilter();
        } else {
            // Disabling clears both the texture filter and image-buffer beauty, while enabling
            // sets only the texture filter.
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
            streamer.setEnableImgBufBeauty(false);
        }
    }

    /**
     * Builds a new filter on every call with fixed levels, replacing any filter the manager held.
     */
    private void enableBeautyFilter() {
        KMCFilter beautyFilter = new KMCFilter(Appli.getContext(), streamer.getGLRender());
        beautyFilter.setFilterType(0);
        beautyFilter.setFaceBeautyBlurLevel(5.0f);
        beautyFilter.setFaceBeautyColorLevel(0.3f);
        beautyFilter.setFaceBeautyRedLevel(0.3f);
        beautyFilter.setFaceShape(2);
        beautyFilter.setFaceBeautyEnlargeEye(0f);
        beautyFilter.setFaceBeautyCheeckThin(0.7f);
        streamer.getImgTexFilterMgt().setFilter(beautyFilter);
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds this component's handlers to the base map; the keys are the event names that the
        // view and presenter send.
        Map<String, EventListener> listeners = super.createEventListeners();
        listeners.put("Change_Mute_State", muteListener);
        listeners.put("Switch_Camera", switchCameraListener);
        listeners.put("Toggle_Flash", flashListener);
        listeners.put("Start_Stream", startStreamListener);
        listeners.put("Stop_Stream", stopStreamListener);
        listeners.put("Set_Mic_Volume", micVolumeListener);
        listeners.put("live_room_myself_meiyan", beautyListener);
        listeners.put("live_room_mirror", mirrorListener);
        return listeners;
    }

    @Override
    public void onPause() {
        // Pause stops the preview and switches to dummy audio capture; onResume reverses this,
        // restarting the preview before resuming the streamer.
        super.onPause();
        streamer.onPause();
        streamer.stopCameraPreview();
        streamer.setUseDummyAudioCapture(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        streamer.startCameraPreview();
        streamer.onResume();
        streamer.setUseDummyAudioCapture(false);
    }

    @Override
    public void onDestroy() {
        // The final push-stop report is only scheduled here and runs later on an IO thread.
        // Listeners are detached before release, and pending delayed preview restarts are dropped.
        schedulePushStop(0);

        streamer.setOnErrorListener(null);
        streamer.setOnInfoListener(null);
        streamer.release();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    private void subscribeStreamInfo(int arg1) {
        // Observable.empty emits only completion, so the value handler never runs and
        // PushStartAction calls reportPushStart on an IO thread. Each call overwrites the previous
        // subscription reference.
        pushStartSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(NoopObjectConsumer.getInstance(), ThrowableSinkConsumer.getInstance(), PushStartAction.of(this, arg1));
    }

    // Values are ignored; the report is sent on completion.
    static void onIgnored(Object o) {
    }

    // Errors are ignored.
    static void logError(Throwable e) {
    }

    void reportPushStart(int arg1) {
        if (streamer != null && cdnLog != null) {
            PushStartEntity pushStart = new PushStartEntity();
            pushStart.setError(arg1);

            // Stored so the push-stop report can compute the pushed duration.
            pushStartTime = System.currentTimeMillis();
            pushStart.setTimestamp(pushStartTime);

            String streamUrl = streamer.getUrl();
            pushStart.setUrl(streamUrl);

            // The CDN IP comes from resolving the push URL, and falls back to the streamer's RTMP
            // host IP when the URL is empty or resolution returns an empty string.
            String cdnip = "";
            if (!TextUtils.isEmpty(streamUrl)) {
               cdnip = NetworkUtils.resolveHostIp(streamUrl);
            }
            if (TextUtils.isEmpty(cdnip)) {
                cdnip = streamer.getRtmpHostIP();
            }

            pushStart.setCdnip(cdnip);

            long contentt = streamer.getConnectTime();
            pushStart.setConntime(contentt);

            int enctype = streamer.getVideoEncodeMethod();
            // Codec is 0 for encode method 2 and 1 for any other method.
            pushStart.setCodec(enctype == 2 ? 0 : 1);

            cdnLog.setClient_ip(NetworkUtils.getLocalIp());
            cdnLog.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
            cdnLog.setType("pushStart");
            cdnLog.setData(pushStart);

            eventSink.sendToPresenter("live_room_upload_push_start", cdnLog);
        }
    }

    private void schedulePushStop(int arg1) {
        // Uses the same empty-completion pattern as subscribeStreamInfo. Stop events and onDestroy
        // pass 0; the error listener passes the error code.
        pushStopSubscription = Observable.empty()
                .observeOn(Schedulers.io())
                .subscribe(NoopAnyConsumer.getInstance(), ThrowableErrorConsumer.getInstance(), PushStopAction.of(this, arg1));
    }

    // Values are ignored; the report is sent on completion.
    static void onIgnoredValue(Object o) {
    }

    // Errors are ignored.
    static void logErrorValue(Throwable e) {
    }

    void reportPushStop(int arg1) {
        PushStopEntity pushStop = new PushStopEntity();
        pushStop.setError(arg1);

        // If the start was reported at 1,000,000 ms and the stop at 1,060,000 ms, the duration is
        // 60,000.
        long timestamp = System.currentTimeMillis();
        pushStop.setTimestamp(timestamp);

        // If no start was reported, pushStartTime is 0 and the duration is reported as 0.
        long duration = pushStartTime > 0 ? timestamp - pushStartTime : 0;
        // Reset so a second stop, for example onDestroy after Stop_Stream, reports 0 unless a new
        // start was reported in between.
        pushStartTime = 0;
        pushStop.setDuration(duration);

        cdnLog.setClient_ip(NetworkUtils.getLocalIp());
        cdnLog.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
        cdnLog.setType("pushStop");
        cdnLog.setData(pushStop);

        eventSink.sendToPresenter("live_room_upload_push_stop", cdnLog);

        // Also ends the watch timer, so watch reports stop together with the push-stop report.
        releaseSubscriptions();
    }

    private void startWatchReport() {
        // Any running timer is cancelled first, so repeated code-0 infos do not stack timers.
        if (watchSubscription != null && !watchSubscription.isUnsubscribed()) {
            watchSubscription.unsubscribe();
        }
        // interval emits 0, 1, 2 and so on every 5000 ms, the first after five seconds, and each
        // tick is handled on an IO thread.
        watchSubscription = Observable.interval(5000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(WatchReportConsumer.of(this));
    }

    /**
     * Builds a fresh entity on each tick instead of reusing cdnLog. Video bitrate is the current
     * upload rate truncated to a long. Audio bitrate is divided by 1000, so 48000 becomes 48. The
     * frame rate is the target fps, and cache size is always 0. userInfo must already be set by
     * the constructor.
     */
    void reportWatch(Long tick) {
        if (streamer != null) {
            CDNLogListEntity cdnLogListEntity = new CDNLogListEntity();

            cdnLogListEntity.setRmid(userInfo.getId());
            cdnLogListEntity.setUid(userInfo.getId());
            cdnLogListEntity.setUa("Android");
            cdnLogListEntity.setClient_version(CommonUtils.getVersionName(Appli.getContext()));

            PushWatchEntity pushWatchEntity = new PushWatchEntity();
            pushWatchEntity.setTimestamp(System.currentTimeMillis());

            float uploadKBitrate = streamer.getCurrentUploadKBitrate();
            pushWatchEntity.setVbitrate((long) uploadKBitrate);

            int audioBitrate = streamer.getAudioBitrate() / 1000;
            pushWatchEntity.setAbitrate(audioBitrate);

            float frameFactRate = streamer.getTargetFps();
            pushWatchEntity.setVframe_rate(frameFactRate);

            long size = 0;
            pushWatchEntity.setCache_size(size);

            cdnLogListEntity.setClient_ip(NetworkUtils.getLocalIp());
            cdnLogListEntity.setNettype(CommonUtils.networkTypeName(SettingPreference.getNetworkAgeType(Appli.getContext())));
            cdnLogListEntity.setType("pushWatch");
            cdnLogListEntity.setData(pushWatchEntity);

            eventSink.sendToPresenter("live_room_upload_push_watch", cdnLogListEntity);
        }
    }

    /**
     * Each subscription is cancelled and nulled only if it is still active.
     */
    private void releaseSubscriptions() {
        if (pushStartSubscription != null && !pushStartSubscription.isUnsubscribed()) {
            pushStartSubscription.unsubscribe();
            pushStartSubscription = null;
        }

        if (pushStopSubscription != null && !pushStopSubscription.isUnsubscribed()) {
            pushStopSubscription.unsubscribe();
            pushStopSubscription = null;
        }

        if (watchSubscription != null && !watchSubscription.isUnsubscribed()) {
            watchSubscription.unsubscribe();
            watchSubscription = null;
        }
    }
}
