/*
 * Drives the anchor side of a live broadcast as a state machine held in liveState. Each change to
 * it happens under the LiveState.class monitor, in response to named events that
 * createEventListeners maps to listener fields. The first showLoading call starts the label,
 * activity and share-text requests. The SDK-ready event and those first two replies each set a
 * flag, and checkInitComplete opens the create-room screen once all three flags are set. A
 * create-room request posts to ApiClient2, then fills a LiveRoomInfo and starts streaming, with an
 * optional share step first. Recoverable stream errors retry on a timer, while exit events end in
 * LIVE_END and send Exit_Push_And_Navigate. A separate RequestState machine retries the
 * room-completion request and pauses it while hideLoading is in effect.
 */
package com.fenmenix.myvideo.live.push;

import android.content.Context;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.CDNLogEntity;
import com.fenmenix.myvideo.entity.CDNLogListEntity;
import com.fenmenix.myvideo.entity.CreateLiveEntity;
import com.fenmenix.myvideo.entity.FindMyLiveActivityEntity;
import com.fenmenix.myvideo.entity.HotLabelsEntity;
import com.fenmenix.myvideo.entity.ISLiveEntity;
import com.fenmenix.myvideo.entity.LocationEntity;
import com.fenmenix.myvideo.entity.ShareManageEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.error.ApiException;
import com.fenmenix.myvideo.im.MessageManagerProxy;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomInfo;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.live.controller.RoomControllerInfo;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.live.push.data.CallBackInfo;
import com.fenmenix.myvideo.live.push.data.CreateRoomInitData;
import com.fenmenix.myvideo.live.push.data.CreateRoomParam;
import com.fenmenix.myvideo.live.push.data.ExitInfo;
import com.fenmenix.myvideo.live.push.data.StreamErrorData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.fenmenix.myvideo.util.exceptionupload.ExceptionBean;
import com.fenmenix.myvideo.util.exceptionupload.LogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;
import com.fenmenix.myvideo.util.share.ShareEntity;
import com.fenmenix.myvideo.util.share.ShareHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class PushCorePresenter extends BasePresenter {

    private static final String LOG_TAG = "PushCorePresenter";

    /**
     * Delay before re-sending the completeRoom request after it fails, used by
     * requestRoomInfo(true).
     */
    private static final int retryDelayMs = 500;

    /**
     * Cached from AppPrefs by loadLocation and sent with the create-room request only when the
     * anchor chooses to show the location; all four stay null until a stored location with both
     * coordinates exists.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String province;

    /**
     * Filled from the create-room reply: streamUrl is the first streamInfo entry's rtmpUrl and is
     * reused for every stream attempt and retry. shareTitle and shareContent come from the first
     * copy-list entry and may contain {NickName}.
     */
    private String streamUrl;
    private String roomId;
    private String roomPic;
    private String shareTitle;
    private String shareContent;

    /**
     * activityId starts as the constructor value and is replaced by the create-room parameter. It
     * is cleared when the activity list does not contain it.
     */
    private String activityId;
    private String userLevel;
    private String mname;
    private String prefix;
    private String defaultCover;

    private List<FindMyLiveActivityEntity.NewResultEntity> activityList;
    private List<HotLabelsEntity.HotLabels> hotLabels;
    private HotLabelsEntity hotLabelsEntity;
    /**
     * Index of the preselected activity in activityList, or -1 while no entry has matched
     * activityId.
     */
    private int activityIndex = -1;

    /**
     * Set on the first Stream_Success and never cleared. It chooses the longer retry delay and
     * enables the reconnect and timer handling in showLoading and hideLoading.
     */
    private boolean streamStarted;
    /**
     * Pending stream-retry timer; a new recoverable error unsubscribes the old one so at most one
     * retry is scheduled.
     */
    private Subscription retryTask;

    /**
     * The three readiness flags checkInitComplete needs; each is set once, on success or on
     * failure, so a failed request never blocks the create-room screen.
     */
    private boolean activityListLoaded;
    private boolean sdkInitDone;
    private boolean labelsLoaded;

    /**
     * Makes the data requests in showLoading run only on its first call.
     */
    private boolean dataRequested;

    /**
     * Normal path is INITIALIZING, WAITE_FOR_CREATE_ROOM, CREATING_ROOM, optionally
     * SHARING_AFTER_CREATE, then TRY_STREAMING and STREAMING, with WAITING_FOR_RETRY between
     * failed attempts. WAITING_FOR_EXIT holds a fatal device error until the anchor confirms.
     * LIVE_END is never left: no listener moves out of it.
     */
    private enum LiveState {
        INITIALIZING,
        WAITE_FOR_CREATE_ROOM,
        CREATING_ROOM,
        SHARING_AFTER_CREATE,
        TRY_STREAMING,
        STREAMING,
        WAITING_FOR_RETRY,
        WAITING_FOR_EXIT,
        LIVE_END
    }

    /**
     * Marks the streaming SDK as ready; this is one of the three conditions checkInitComplete
     * waits for, and it is ignored outside INITIALIZING.
     */
    private EventListener streamerInitListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            // The lock is the enum's Class object, so it is shared by every instance of this
            // presenter, not just this one.
            synchronized (LiveState.class) {
                if (liveState == LiveState.INITIALIZING) {
                    CommonUtils.logError(LOG_TAG, "SDK初始化完毕");
                    sdkInitDone = true;
                    checkInitComplete();
                } else {
                    CommonUtils.logError(LOG_TAG, "在非初始化中状态收到SDK初始化完毕回调, 当前状态 = " + liveState.name());
                }
            }
        }
    };

    /**
     * Moves a stream attempt into STREAMING. Only the first success fires the room-completion
     * request and Do_After_Stream_Available; later successes after a retry only restore the state.
     */
    private EventListener streamSuccessListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.TRY_STREAMING) {
                    liveState = LiveState.STREAMING;
                    CommonUtils.logError(LOG_TAG, "推流成功，转到推流中状态");
                    if (!streamStarted) {
                        streamStarted = true;
                        requestRoomInfo(false);
                        view.sendToPresenter("Do_After_Stream_Available", null);
                    }
                } else {
                    CommonUtils.logError(LOG_TAG, "推流成功，但当前不处于尝试推流状态，不跳转。当前状态 = " + liveState.name());
                }
            }
        }
    };

    /**
     * Turns a recoverable stream error into a scheduled retry, but only while an attempt is
     * running or live; in any other state the error code is only logged and uploaded.
     */
    private EventListener streamErrorRecoverableListener = new EventListener() {

        // Before the first success a retry waits 1 s; once the stream has been live it waits 3 s.
        private static final long RETRY_DELAY_MS = 1000L;
        private static final long RETRY_DELAY_STARTED_MS = 3 * 1000L;

        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                // The payload must be a CallBackInfo; the code is captured here so the timer
                // callbacks can upload it too.
                final int errorCode = ((CallBackInfo) data).getCode();
                if (liveState == LiveState.TRY_STREAMING || liveState == LiveState.STREAMING) {
                    CommonUtils.logDebug(LOG_TAG, "推流失败，等待重试");
                    LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.cdnChannel, new ExceptionBean (ChannelNames.cdnChannel, "" + errorCode, streamUrl)));
                    liveState = LiveState.WAITING_FOR_RETRY;
                    // Cancels an earlier pending timer so that two quick errors schedule a single
                    // retry.
                    if (retryTask != null && !retryTask.isUnsubscribed()) {
                        retryTask.unsubscribe();
                    }
                    long delay = (streamStarted ? RETRY_DELAY_STARTED_MS : RETRY_DELAY_MS);
                    // The timer callback re-checks the state under the same lock, so an exit or a
                    // success that arrives during the delay cancels the retry. Otherwise it moves
                    // back to TRY_STREAMING and sends Start_Stream with the same streamUrl.
                    retryTask = Observable.timer(delay, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.io())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    synchronized (LiveState.class) {
                                        if (liveState == LiveState.WAITING_FOR_RETRY) {
                                            CommonUtils.logDebug(LOG_TAG, "重试推流，地址 = " + streamUrl);
                                            LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.cdnChannel, new ExceptionBean (ChannelNames.cdnChannel, "" + errorCode, streamUrl)));
                                            liveState = LiveState.TRY_STREAMING;
                                            view.sendToView("Start_Stream", streamUrl);
                                        } else {
                                            CommonUtils.logError(LOG_TAG, "重试推流时不处于等待重试状态，当前状态 = " + liveState.name());
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    CommonUtils.logThrowable(LOG_TAG, "重试推流失败，当前状态 = " + liveState.name(), throwable);
                                    LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.cdnChannel, new ExceptionBean (ChannelNames.cdnChannel, "" + errorCode, streamUrl)));
                                }
                            });
                } else {
                    CommonUtils.logError(LOG_TAG, "在非尝试及推流中状态收到推流失败回调，暂不处理。当前状态 = " + liveState.name());
                    LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.cdnChannel, new ExceptionBean (ChannelNames.cdnChannel, "" + errorCode, streamUrl)));
                }
            }
        }
    };

    /**
     * Handles a non-recoverable stream error once: every state except WAITING_FOR_EXIT and
     * LIVE_END moves to WAITING_FOR_EXIT and shows a confirm dialog. That state is later left
     * through anchorExitListener, fakeCloseListener or multiLoginErrorListener.
     */
    private EventListener streamErrorFatalListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (!(liveState == LiveState.WAITING_FOR_EXIT || liveState == LiveState.LIVE_END)) {
                    CommonUtils.logError(LOG_TAG, "直播出现不可恢复的异常，当前状态 = " + liveState.name());
                    // During INITIALIZING the loading indicator from showLoading is still visible.
                    // Leaving INITIALIZING here also stops checkInitComplete from ever opening the
                    // create-room screen.
                    if (liveState == LiveState.INITIALIZING) {
                        view.sendToView("Show_Or_Hide_Loading", false);
                    }
                    liveState = LiveState.WAITING_FOR_EXIT;
                    final int errorCode = ((CallBackInfo) data).getCode();
                    String errorMessage;
                    // Codes -2001 and -2002 get the camera error text; every other code gets the
                    // record error text, with the code formatted into either one.
                    if (errorCode == -2001 || errorCode == -2002) {
                        errorMessage = Appli.getContext().getString(R.string.camera_error_inrecoverable, errorCode);
                    } else {
                        errorMessage = Appli.getContext().getString(R.string.record_error_inrecoverable, errorCode);
                    }
                    view.sendToView("Show_Error_Confirm", errorMessage);
                    LogUploader.getInstance().enqueue(new LogBean<>(ChannelNames.cdnChannel, new ExceptionBean (ChannelNames.cdnChannel, "" + errorCode, streamUrl)));
                }
            }
        }
    };

    /**
     * Answers a location request with the cached city, reading AppPrefs first if no city is cached
     * yet. The reply can still be null when no usable location is stored. This listener does not
     * take the state lock.
     */
    private EventListener locationRequestListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if (city == null) {
                loadLocation();
            }
            view.sendToView("Notify_Location", city);
        }
    };

    /**
     * Accepts a create-room request only in WAITE_FOR_CREATE_ROOM. Switching at once to
     * CREATING_ROOM makes repeated requests be ignored until the reply returns the state.
     */
    private EventListener createRoomListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.WAITE_FOR_CREATE_ROOM) {
                    CommonUtils.logDebug(LOG_TAG, "处理创建房间请求");
                    liveState = LiveState.CREATING_ROOM;
                    final CreateRoomParam createParams = (CreateRoomParam) data;
                    final String localPicPath = createParams.getCoverPath();
                    // The activity chosen on the create screen replaces any preselected one and is
                    // later copied into LiveRoomInfo and PullParams.
                    activityId = createParams.getActivityId();
                    view.sendToView("Show_Or_Hide_Loading", true);
                    createRoom(createParams, localPicPath);
                } else {
                    CommonUtils.logError(LOG_TAG, "在非创建房间状态收到创建房间请求，不处理。当前状态 = " + liveState.name());
                }
            }
        }

        // Generic failure: same as resetCreateRoom with a null message.
        private void showCreateRoomFail() {
            resetCreateRoom(null);
        }

        // Returns to WAITE_FOR_CREATE_ROOM so the anchor can submit again, hides the loading
        // indicator and passes the error text, possibly null, with Show_Create_Room_Fail.
        private void resetCreateRoom(String error) {
            liveState = LiveState.WAITE_FOR_CREATE_ROOM;
            view.sendToView("Show_Or_Hide_Loading", false);
            view.sendToView("Show_Create_Room_Fail", error);
        }

        // Sends the room title, activity, location and label fields to ApiClient2.createRoom and
        // handles the reply on the main thread. Every outcome is checked against CREATING_ROOM
        // under the lock, so a reply arriving after an exit is only logged.
        private void createRoom(final CreateRoomParam createParams, final String localFilePath) {

            RequestBody titleBody = RequestBody.create(MediaType.parse("text/plain"), createParams.getTitle());
            // A null activity id is sent as an empty text part.
            RequestBody activityIdBody = RequestBody.create(MediaType.parse("text/plain"), (createParams.getActivityId() != null) ? createParams.getActivityId() : "");
            RequestBody picFileBody;
            // 本地路径
            if (localFilePath != null) {
                CommonUtils.logDebug(LOG_TAG, "本地封面文件地址 = " + localFilePath);
                File file = new File(localFilePath);
                picFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part.createFormData("picFile", file.getName(), picFileBody);
            } else {
                CommonUtils.logDebug(LOG_TAG, "未上传封面");
            }

            String token = SettingPreference.getUserToken(Appli.getContext());
            String uploadLatitude, uploadLongitude, uploadCity, uploadProvince;
            if (createParams.isShowLocation()) {
                // A field with no cached value is sent as an empty string, as when the location is
                // hidden.
                uploadLatitude = CommonUtils.nonNullText(latitude);
                uploadLongitude = CommonUtils.nonNullText(longitude);
                uploadCity = CommonUtils.nonNullText(city);
                // A province ending in 市 loses that last character, for example 上海市 becomes 上海;
                // other values pass through nonNullText unchanged.
                uploadProvince = (province != null && province.endsWith("市")) ? province.substring(0, province.length() - 1) : CommonUtils.nonNullText(province);
            } else {
                uploadLatitude = uploadLongitude = uploadCity = uploadProvince = "";
            }
            ApiClient2.createRoom(createParams.getUploadPicUrl(), titleBody,
                    activityIdBody, token, CommonUtils.getVersionName(Appli.getContext()),
                    uploadLongitude, uploadLatitude, uploadProvince, uploadCity, createParams.getLaber(),
                    createParams.getLaber(), createParams.getTags())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult<CreateLiveEntity.ResultEntity>>() {
                        @Override
                        public void call(BaseResult<CreateLiveEntity.ResultEntity> result) {
                            synchronized (LiveState.class) {
                                if (liveState == LiveState.CREATING_ROOM) {
                                    // Rejections are checked in order: empty reply, code 4001 with
                                    // a fixed no-permission text, code 4003 with the server
                                    // message, then any other non-ok reply with its message. Each
                                    // returns to WAITE_FOR_CREATE_ROOM.
                                    if (result == null || result.getResult() == null) {
                                        CommonUtils.logError(LOG_TAG, "创建房间返回的数据为空");
                                        showCreateRoomFail();
                                        return;
                                    } else {
                                        if (TextUtils.equals(result.getCode(), "4001")) {
                                            resetCreateRoom("您没有开播的权限");
                                            return;
                                        } else if (TextUtils.equals(result.getCode(), "4003")) {
                                            resetCreateRoom(result.getMsg());
                                            return;
                                        }
                                        if (!result.isOk()) {
                                            CommonUtils.logError(LOG_TAG, "创建房间返回的数据为空");
                                            resetCreateRoom(result.getMsg());
                                            return;
                                        }
                                    }
                                    // From here the create screen is hidden before parsing. Any
                                    // exception during parsing, such as an empty streamInfo list,
                                    // is caught below and ends in showCreateRoomFail.
                                    view.sendToView("Show_Or_Hide_Loading", false);
                                    view.sendToView("Hide_Create_Room", false);
                                    try {
                                        final CreateLiveEntity.ResultEntity createRes = result.getResult();
                                        streamUrl = createRes.streamInfo.get(0).rtmpUrl;
                                        roomId = createRes.getId();
                                        // roomPic holds the NORMAL-size image URL built from the
                                        // returned cover, not the local file.
                                        roomPic = ImageUrls.buildAltImageUrl(createRes.getRoomPic(), ImageUrls.ImageSize.NORMAL);
                                        LiveRoomInfo info = new LiveRoomInfo();
                                        info.setAnchorId(view.getUserInfo2().getId());
                                        info.setRoomId(roomId);
                                        String imRoomId = createRes.getImRoomId();
                                        // Prefers imRoomId and falls back to the Yunxin room id
                                        // when the reply has none.
                                        info.setImRoomId((imRoomId != null) ? imRoomId : createRes.getYunxinRoomId());
                                        info.setRoomPic(roomPic);
                                        info.setNotice(createRes.getNotice());
                                        info.setMuteDuration(createRes.getMuteDuration());
                                        info.setShareTips(createRes.getShareTips());
                                        info.setActivityId(activityId);
                                        info.setRoomPassword(createRes.getVoteId());
                                        info.setImName(createRes.getImName());
                                        info.setImRoomStatus(createRes.getImRoomStatus());
                                        info.setUser(createRes.getUser());
                                        info.setExclusiveBG(createRes.getAnchorAccount().exclusiveGB);
                                        info.setTotalBG(createRes.getAnchorAccount().totalGB);
                                        info.setGuardians(createRes.guardians);
                                        // Level, badge name and prefix are kept for the PullParams
                                        // built in startStreamAfterCreate.
                                        userLevel = createRes.getUser().lv;
                                        mname = createRes.getUser().mname;
                                        prefix = createRes.getUser().prefix;
                                        // The controller list arrives as a JSON string and is
                                        // parsed into RoomControllerInfo objects only when it is
                                        // non-empty; otherwise the info keeps no controllers.
                                        String controllers = createRes.getRoomControlList();
                                        if (controllers != null && controllers.length() > 0) {
                                            Type type = new TypeToken<List<RoomControllerInfo>>() {}.getType();
                                            info.setControllers(new Gson().<List<RoomControllerInfo>>fromJson(controllers, type));
                                        }
                                        // startStreamAfterCreate reads the room info back through
                                        // view.getRoomInfo(), so the info is handed to the view
                                        // before either branch below runs.
                                        view.updateRoomInfo(info);
                                        // With a share type the presenter parks in
                                        // SHARING_AFTER_CREATE and waits for the next showLoading
                                        // call to start streaming. Without one it streams at once.
                                        ShareHelper.ShareType shareType = createParams.getShareType();
                                        if (shareType != null) {
                                            liveState = LiveState.SHARING_AFTER_CREATE;
                                            CommonUtils.logDebug(LOG_TAG, "创建房间完毕，转分享中");
                                            // The share image is the local cover file when one was
                                            // picked, otherwise the default cover passed to the
                                            // constructor.
                                            ShareEntity entity = buildShareEntity(view.getUserInfo2().getName(),
                                                    roomId, (localFilePath != null) ? localFilePath : defaultCover, shareTitle, shareContent);
                                            entity.setShareType(shareType);
                                            view.sendToView("Share_After_Create", entity);
                                        } else {
                                            liveState = LiveState.TRY_STREAMING;
                                            CommonUtils.logDebug(LOG_TAG, "创建房间完毕，转尝试推流中");
                                            startStreamAfterCreate();
                                        }
                                        // Sent on both branches, after the state has already moved
                                        // on.
                                        view.sendToPresenter("create_room_complete",info);
                                    } catch (Exception e) {
                                        CommonUtils.logThrowable(LOG_TAG, "解析创建房间返回内容失败", e);
                                        showCreateRoomFail();
                                    }
                                } else {
                                    CommonUtils.logError(LOG_TAG, "在非创建房间请求中状态收到创建房间完毕回调，不处理。当前状态 = " + liveState.name());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            synchronized (LiveState.class) {
                                if (liveState == LiveState.CREATING_ROOM) {
                                    CommonUtils.logThrowable(LOG_TAG, "创建房间失败", throwable);
                                    // Only ApiException code 347 shows its own message; every
                                    // other failure, including non-API errors, uses the generic
                                    // failure.
                                    if (throwable != null && throwable instanceof ApiException) {
                                        ApiException apiException = (ApiException) throwable;
                                        if ("347".equals(apiException.getCode())) {
                                            resetCreateRoom(apiException.getMessage());
                                        } else {
                                            showCreateRoomFail();
                                        }
                                    } else {
                                        showCreateRoomFail();
                                    }
                                } else {
                                    CommonUtils.logThrowable(LOG_TAG, "在非创建房间请求中状态收到创建房间失败回调，不处理。当前状态 = " + liveState.name(), throwable);
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Handles the anchor's own exit; the result depends on how far the session got. CREATING_ROOM,
     * SHARING_AFTER_CREATE and LIVE_END fall to the default branch and are refused.
     */
    private EventListener anchorExitListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                // Before a room exists the screen closes directly. Once streaming has begun, the
                // exit goes through Exit_Push_And_Navigate to the stream-end page with the current
                // room info.
                switch (liveState) {
                    case INITIALIZING:
                    case WAITE_FOR_CREATE_ROOM: {
                        CommonUtils.logDebug(LOG_TAG, "直接关闭当前界面，当前状态 = " + liveState.name());
                        liveState = LiveState.LIVE_END;
                        view.sendToView("Close_Current", false);
                        break;
                    }

                    case TRY_STREAMING:
                    case STREAMING:
                    case WAITING_FOR_RETRY: {
                        // 推流过程中关闭, 通知退出推流并导航
                        CommonUtils.logDebug(LOG_TAG, "推流过程中主动关闭当前界面，当前状态 = " + liveState.name());
                        liveState = LiveState.LIVE_END;
                        ExitInfo exitInfo = new ExitInfo(true, "Goto_Stream_End", view.getRoomInfo());
                        view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);
                        break;
                    }

                    // Confirmation of the fatal-error dialog: if a room was created, the exit path
                    // is still used, with Close_Current and false as its target.
                    case WAITING_FOR_EXIT: {
                        liveState = LiveState.LIVE_END;
                        if (view.getRoomInfo() != null) {
                            CommonUtils.logDebug(LOG_TAG, "设备异常后的确认退出，先确保心跳、消息通道等关闭");
                            ExitInfo exitInfo = new ExitInfo(true, "Close_Current", false);
                            view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);

                        } else {
                            CommonUtils.logDebug(LOG_TAG, "设备异常后的确认退出，没创建房间过，直接退出");
                            view.sendToView("Close_Current", false);
                        }
                        break;
                    }

                    default: {
                        CommonUtils.logError(LOG_TAG, "当前状态不允许主动退出 " + liveState.name());
                    }
                }
            }
        }
    };

    /**
     * The server ended the room: unless already exiting, move to LIVE_END and go to the error page
     * with the forced-close text, the string payload and the user's avatar.
     */
    private EventListener roomClosedListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.WAITING_FOR_EXIT || liveState == LiveState.LIVE_END) {
                    CommonUtils.logError(LOG_TAG, "直播间已结束，不重复退出，当前状态 = " + liveState.name());
                } else {
                    CommonUtils.logError(LOG_TAG, "直播间已结束，当前状态 = " + liveState.name());
                    liveState = LiveState.LIVE_END;
                    StreamErrorData errorData = new StreamErrorData(Appli.getContext().getString(R.string.live_room_force_closed),
                            (String) data, view.getUserInfo2().getPic());
                    ExitInfo exitInfo = new ExitInfo(false, "Goto_Error_Page", errorData);
                    view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);
                }
            }
        }
    };

    /**
     * Same flow as a closed room, but with the account-frozen text and true as the first ExitInfo
     * argument.
     */
    private EventListener serverKickListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.WAITING_FOR_EXIT || liveState == LiveState.LIVE_END) {
                    CommonUtils.logError(LOG_TAG, "被服务端踢下线，不重复退出。当前状态 = " + liveState.name());
                } else {
                    CommonUtils.logError(LOG_TAG, "被服务端踢下线，当前状态 = " + liveState.name());
                    liveState = LiveState.LIVE_END;

                    StreamErrorData errorData = new StreamErrorData(Appli.getContext().getString(R.string.account_frozen),
                            (String) data, view.getUserInfo2().getPic());
                    ExitInfo exitInfo = new ExitInfo(true, "Goto_Error_Page", errorData);
                    view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);
                }
            }
        }
    };

    /**
     * Checks only LIVE_END, so unlike the other server exits it also ends a session waiting in
     * WAITING_FOR_EXIT, going to the stream-end page.
     */
    private EventListener fakeCloseListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.LIVE_END) {
                    CommonUtils.logError(LOG_TAG, "服务端模拟结束消息，当前已结束，不重复退出");
                } else {
                    CommonUtils.logError(LOG_TAG, "服务端模拟结束消息，当前状态 = " + liveState.name());
                    liveState = LiveState.LIVE_END;
                    ExitInfo exitInfo = new ExitInfo(true, "Goto_Stream_End", view.getRoomInfo());
                    view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);
                }
            }
        }
    };

    /**
     * The payload must be an Integer error code; it is formatted into the error-code text shown on
     * the error page.
     */
    private EventListener imErrorListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState == LiveState.WAITING_FOR_EXIT || liveState == LiveState.LIVE_END) {
                    CommonUtils.logError(LOG_TAG, "消息通道异常，不重复退出。当前状态 = " + liveState.name());

                } else {
                    CommonUtils.logError(LOG_TAG, "消息通道异常，当前状态 = " + liveState.name());
                    liveState = LiveState.LIVE_END;
                    final Context context = Appli.getContext();
                    StreamErrorData errorData = new StreamErrorData(context.getString(R.string.live_room_im_error),
                            context.getString(R.string.error_code, Integer.valueOf(((Integer) data).intValue())),
                            view.getUserInfo2().getPic());
                    ExitInfo exitInfo = new ExitInfo(false, "Goto_Error_Page", errorData);
                    view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);
                }
            }
        }
    };

    /**
     * Checks only LIVE_END, so it also overrides WAITING_FOR_EXIT. It closes with true as the
     * Close_Current payload, while the fatal-error path uses false.
     */
    private EventListener multiLoginErrorListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            synchronized (LiveState.class) {
                if (liveState != LiveState.LIVE_END) {
                    liveState = LiveState.LIVE_END;
                    if (view.getRoomInfo() != null) {
                        CommonUtils.logDebug(LOG_TAG, "多点登录异常，先确保心跳、消息通道等关闭");
                        ExitInfo exitInfo = new ExitInfo(true, "Close_Current", true);
                        view.sendToPresenter("Exit_Push_And_Navigate", exitInfo);

                    } else {
                        CommonUtils.logDebug(LOG_TAG, "多点登录异常，没创建房间过，直接退出");
                        view.sendToView("Close_Current", true);
                    }
                } else {
                    CommonUtils.logError(LOG_TAG, "多点登录异常，但是已处于结束状态");
                }
            }
        }
    };

    /**
     * Adds this presenter's handlers to the base map; each key is the event name whose data
     * payload the matching listener casts as shown in its body.
     */
    @Override
    public Map<String, EventListener> createEventListeners() {
        Map<String, EventListener> map = super.createEventListeners();
        map.put("Streamer_Init_Done", streamerInitListener);
        map.put("Stream_Success", streamSuccessListener);
        map.put("Stream_Error_Recoverable", streamErrorRecoverableListener);
        map.put("Stream_Error_In_Recoverable", streamErrorFatalListener);
        map.put("User_Request_Location", locationRequestListener);
        map.put("User_Create_Room", createRoomListener);
        map.put("Anchor_Confirm_Exit", anchorExitListener);
        map.put("Exit_By_Room_Closed", roomClosedListener);
        map.put("Exit_By_Server_Kick", serverKickListener);
        map.put("Exit_By_Fake_Close", fakeCloseListener);
        map.put("Exit_By_Im_Error", imErrorListener);
        map.put("Exit_By_Multi_Login_Error", multiLoginErrorListener);
        map.put("live_room_upload_push_start",cdnStartListener);
        map.put("live_room_upload_push_stop",cdnStopListener);
        map.put("live_room_upload_push_watch",cdnWatchListener);
        return map;
    }

    /**
     * Method references matching EventListener.onEvent; each CDN upload is stamped with roomId,
     * which stays null until a room has been created.
     */
    private EventListener cdnStartListener = this::uploadPushStart;
    private EventListener cdnStopListener = this::uploadPushStop;
    /**
     * Buffer of watch entries held back for merging by uploadWatchLog.
     */
    private List<CDNLogListEntity> cdnLogList = new ArrayList<>();
    private EventListener cdnWatchListener = this::uploadWatchLog;

    /**
     * The payload must be a CDNLogEntity; it is uploaded immediately and not queued.
     */
    final void uploadPushStart(String channel, Object data){
        CDNLogEntity entity = (CDNLogEntity) data;
        entity.setRmid(roomId);
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, entity));
        CommonUtils.logDebug("cdnLogUpload","Push Start " + entity.toString());
    }

    final void uploadPushStop(String channel, Object data){
        CDNLogEntity entity = (CDNLogEntity) data;
        entity.setRmid(roomId);
        LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, entity));
        CommonUtils.logDebug("cdnLogUpload","Push Stop " + entity.toString());
    }

    /**
     * Watch logs are batched. The first five calls are only stored. On the sixth call the first
     * data item of each stored entry is appended to the current entry, which is uploaded and the
     * buffer cleared. Calls 7 to 11 are then stored again, and call 12 uploads.
     */
    final void uploadWatchLog(String channel, Object data){
        CDNLogListEntity entity = (CDNLogListEntity)data;
        entity.setRmid(roomId);
        if(cdnLogList == null){
            cdnLogList = new ArrayList<>();
        }else if(cdnLogList.size() < 5){
            cdnLogList.add(entity);
        }else {
            // 积累 5 条后合并到当前这条一起上传
            for(CDNLogListEntity cdnEntity : cdnLogList){
                entity.addData(cdnEntity.getData().get(0));
            }
            cdnLogList.clear();
            LogUploader.getInstance().uploadImmediately(new LogBean<>(ChannelNames.cdnChannel, entity));
            CommonUtils.logDebug("cdnLogUpload","Push Watch " + entity.toString());
        }
    }

    /**
     * Tracks the room-completion request. REQUESTING retries on failure, WAITING marks a request
     * made while paused, and PAUSING means a failure happened while paused and awaits showLoading.
     */
    private static enum RequestState {
        INIT, REQUESTING, WAITING, PAUSING, GOT
    }

    /**
     * Both machines start here; liveState is guarded by the LiveState.class lock and requestState
     * by RequestState.class.
     */
    private LiveState liveState = LiveState.INITIALIZING;
    private RequestState requestState = RequestState.INIT;

    /**
     * activityId preselects an activity once the list loads; coverPath is the default cover, also
     * used as the share image when no local cover is picked.
     */
    public PushCorePresenter(LiveRoomView view, String activityId, String coverPath) {
        super(view);
        this.activityId = activityId;
        this.defaultCover = coverPath;
    }

    @Override
    public void onChatRoomDisconnected() {
    }

    @Override
    public void onChatRoomConnected() {
    }

    /**
     * Acts as the resume hook. The first call starts the data requests. Every call finishes a
     * pending share, revives a paused completion request, and once streaming has begun, reconnects
     * messaging and resumes the timer.
     */
    @Override
    public void showLoading() {
        if (!dataRequested) {
            dataRequested = true;
            view.sendToView("Show_Or_Hide_Loading", true);
            Map<String, String> map = new HashMap<>();
            // Asks for the first page of up to 100 hot labels.
            map.put("page", "1");
            map.put("size","100");
            ApiClient2.getHotLabels(map).subscribe(new Action1<BaseResult<HotLabelsEntity>>() {
                @Override
                public void call(BaseResult<HotLabelsEntity> result) {
                    CommonUtils.logError(LOG_TAG, "获取标签列表完毕");
                    // Each callback returns early if the flag is already set, so the flag and
                    // checkInitComplete are only reached once.
                    if (labelsLoaded) {
                        CommonUtils.logError(LOG_TAG, "标签列表重复获取");
                        return;
                    }
                    // A missing or empty label list becomes an empty list and hotLabelsEntity
                    // stays null; on a request error hotLabels stays null, but the flag is still
                    // set.
                    if (result == null || result.result == null || result.result.hotLabelList == null || result.result.hotLabelList.size() <= 0) {
                        hotLabels = new ArrayList<>(0);
                    } else {
                        hotLabels = result.result.hotLabelList;
                        hotLabelsEntity = result.result;
                    }
                    labelsLoaded = true;
                    checkInitComplete();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    CommonUtils.logError(LOG_TAG, "获取标签列表失败-error: " + throwable.getMessage());
                    if (labelsLoaded) {
                        CommonUtils.logError(LOG_TAG, "标签列表重复获取");
                        return;
                    }
                    labelsLoaded = true;
                    checkInitComplete();
                }
            });

            // The reply is handled on the main thread. On error the flag is still set with
            // activityList left null, so initialization goes on without activities.
            ApiClient2.getFindMyLiveActivity()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResult<FindMyLiveActivityEntity>>() {
                        @Override
                        public void call(BaseResult<FindMyLiveActivityEntity> result) {
                            CommonUtils.logError(LOG_TAG, "获取活动列表完毕");
                            if (activityListLoaded) {
                                CommonUtils.logError(LOG_TAG, "活动列表重复获取");
                                return;
                            }
                            if (result == null || result.getResult() == null) {
                                activityList = new ArrayList<>(0);
                            } else {
                                activityList = result.getResult().activityList;
                                // Marks the entry whose id equals activityId and records its
                                // index. For example, activityId "12" and ids 7, 12 give
                                // activityIndex 1 and mark the second entry.
                                for (int i = 0; i < activityList.size(); i++) {
                                    if (activityId != null && TextUtils.equals(String.valueOf(result.result.activityList.get(i).id), activityId)) {
                                        result.result.activityList.get(i).isCheck = true;
                                        activityIndex = i;
                                        break;
                                    }
                                }
                                // A preselected activity that is not in the list is dropped so the
                                // create screen shows no selection.
                                if (activityId != null && activityIndex < 0) {
                                    CommonUtils.logError(LOG_TAG, "未找到活动 " + activityId + ", 服务端数据出现异常");
                                    activityId = null;
                                }
                            }
                            activityListLoaded = true;
                            checkInitComplete();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CommonUtils.logError(LOG_TAG, "获取活动列表失败");
                            if (activityListLoaded) {
                                CommonUtils.logError(LOG_TAG, "活动列表重复获取");
                                return;
                            }
                            activityListLoaded = true;
                            checkInitComplete();
                        }
                    });

            // Share texts are stored only if they arrive; buildShareEntity falls back to built-in
            // texts while they are null.
            int shareType = 4;
            ApiClient2.getCopyList(shareType)
                    .subscribe(new Action1<BaseResult<ShareManageEntity>>() {
                        @Override
                        public void call(BaseResult<ShareManageEntity> shareResult) {
                            if (shareResult.isOk()) {
                                List<ShareManageEntity.ResultNew> copyList = shareResult.getResult().copyList;
                                ShareManageEntity.ResultNew shareTitle = null;
                                // Only the first copy-list entry is used.
                                if (copyList != null && copyList.size() > 0) {
                                    shareTitle = copyList.get(0);
                                }
                                if (shareTitle != null) {
                                    PushCorePresenter.this.shareTitle = shareTitle.shareTitle;
                                    PushCorePresenter.this.shareContent = shareTitle.shareText;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            CommonUtils.logThrowable(LOG_TAG, "获取分享内容失败", throwable);
                        }
                    });
        }

        // Completes the share step: returning here after Share_After_Create starts the stream.
        synchronized (LiveState.class) {
            if (liveState == LiveState.SHARING_AFTER_CREATE) {
                liveState = LiveState.TRY_STREAMING;
                CommonUtils.logDebug(LOG_TAG, "分享完毕，尝试推流");
                startStreamAfterCreate();
            }
        }

        synchronized (RequestState.class) {
            // A request that failed while paused is sent again now, without delay. A request made
            // while paused goes back to REQUESTING, so its own failure will retry.
            if (requestState == RequestState.PAUSING) {
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态 PAUSING, 自动重试");
                requestRoomInfo(false);
            } else if (requestState == RequestState.WAITING) {
                requestState = RequestState.REQUESTING;
                CommonUtils.logError(LOG_TAG, "转前台, 当前状态是等待中, 转请求中状态");
            }
        }

        // Message reconnect applies only after the first stream success; the timer resumes only
        // while actually STREAMING, not during a retry.
        if (streamStarted) {
            synchronized (LiveState.class) {
                if (liveState != LiveState.LIVE_END) {
                    MessageManagerProxy messageManagerProxy = view.getMessageManager();
                    if (messageManagerProxy != null) {
                        messageManagerProxy.reconnect();
                    }
                    if (liveState == LiveState.STREAMING) {
                        view.sendToPresenter("Resume_Timer", null);
                    }
                }
            }
        }
    }

    /**
     * Acts as the pause hook, the counterpart of showLoading. A running completion request is
     * marked WAITING, so a failure parks in PAUSING instead of retrying. Messaging is synced and
     * the timer paused.
     */
    @Override
    public void hideLoading() {
        synchronized (RequestState.class) {
            if (requestState == RequestState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "退后台, 切到暂停模式");
                requestState = RequestState.WAITING;
            }
        }

        if (streamStarted) {
            synchronized (LiveState.class) {
                if (liveState != LiveState.LIVE_END) {
                    MessageManagerProxy messageManagerProxy = view.getMessageManager();
                    if (messageManagerProxy != null) {
                        messageManagerProxy.syncRoom();
                    }
                    if (liveState == LiveState.STREAMING) {
                        view.sendToPresenter("Pause_Timer", null);
                    }
                }
            }
        }
    }

    /**
     * Same REQUESTING to WAITING step as hideLoading, so a failure reported after destruction does
     * not retry.
     */
    @Override
    protected void onDestroy() {
        synchronized (RequestState.class) {
            if (requestState == RequestState.REQUESTING) {
                CommonUtils.logError(LOG_TAG, "销毁, 切到暂停模式");
                requestState = RequestState.WAITING;
            }
        }
    }

    /**
     * Called by the SDK listener and by both list callbacks; whichever of the three arrives last
     * opens the create screen. Calls in any other state are only logged.
     */
    private void checkInitComplete() {
        synchronized (LiveState.class) {
            if (liveState == LiveState.INITIALIZING) {
                if (sdkInitDone && labelsLoaded && activityListLoaded) {
                    liveState = LiveState.WAITE_FOR_CREATE_ROOM;
                    CommonUtils.logDebug(LOG_TAG, "转创建房间");
                    // Location is read first so the init data can carry the cached city.
                    loadLocation();
                    // The default cover counts as unset when it is empty or looks like a server
                    // default image, per isDefaultCover.
                    boolean useDefaultCover = TextUtils.isEmpty(defaultCover) || isDefaultCover(defaultCover);
                    CreateRoomInitData initData = new CreateRoomInitData(useDefaultCover, activityList,
                            hotLabels, activityId, activityIndex, city, hotLabelsEntity);
                    view.sendToView("Show_Or_Hide_Loading", false);
                    view.sendToView("Show_Create_Room", initData);
                    return;
                } else {
                    CommonUtils.logDebug(LOG_TAG, "等待数据完整后处理");
                    return;
                }
            } else {
                CommonUtils.logError(LOG_TAG, "当前不处于初始化中状态，不跳转。当前状态 = " + liveState.name());
                return;
            }
        }
    }

    /**
     * Takes the stored location only when both coordinates are non-empty; otherwise the cached
     * fields keep their earlier values.
     */
    private void loadLocation() {
        LocationEntity location = AppPrefs.getLocation(Appli.getContext());
        if (location != null && !TextUtils.isEmpty(location.latitude) && !TextUtils.isEmpty(location.longitude)) {
            latitude = location.latitude;
            longitude = location.longitude;
            city = location.city;
            province = location.province;
        }
    }

    /**
     * Expects view.getRoomInfo() to be non-null, since its share tips and controllers are read
     * without a check. It builds the countdown data, starts the stream at streamUrl and reports
     * whether room controllers exist.
     */
    private void startStreamAfterCreate() {
        PullParams params = new PullParams();
        UserInfoData userInfo = view.getUserInfo2();
        LiveRoomInfo roomInfo = view.getRoomInfo();
        // The avatar from the room reply wins; the logged-in user's picture is the fallback.
        String userHeadPic = (roomInfo != null) ? roomInfo.getUser().pic : null;
        params.setBackHome(true);
        params.setActivityId(activityId);
        params.setRoomId(roomId);
        params.setRoomPic(roomPic);
        params.setCreatorId(userInfo.getId());
        params.setUserName(userInfo.getName());
        params.setAnchorSex(userInfo.getSex());
        params.setHeadPic((userHeadPic == null) ? userInfo.getPic() : userHeadPic);
        params.setPrefix(prefix);
        params.setMname(mname);
        params.setLv(userLevel);
        // A stored liveshare value of "0" suppresses the share tips; any other value, including
        // none, keeps the room's tips.
        if (TextUtils.equals(AppPrefs.getValue(Appli.getContext(), "liveshare"), "0")) {
            params.setShareTips(null);
        } else {
            params.setShareTips(view.getRoomInfo().getShareTips());
        }
        view.sendToView("Start_Count_Down_Anim", params);
        CommonUtils.logDebug(LOG_TAG, "尝试推流，地址 = " + streamUrl);
        view.sendToView("Start_Stream", streamUrl);
        List<RoomControllerInfo> controllerInfos = view.getRoomInfo().getControllers();
        if (controllerInfos != null && controllerInfos.size() > 0) {
            view.sendToView("update_controller_status", true);
        } else {
            view.sendToView("update_controller_status", false);
        }
    }

    /**
     * Replaces {NickName} in both formats, for example format "{NickName}的直播" with nickName "abc"
     * gives "abc的直播". Null formats fall back to built-in title and text, and the share link is
     * liveShareUrl followed by roomId.
     */
    private ShareEntity buildShareEntity(String nickName, String roomId,
                                         String picUrl, String shareTitleFormat, String shareTextFormat) {
        String shareTitle = ((shareTitleFormat != null) ? shareTitleFormat.replace("{NickName}", nickName) : "LIVE直播");
        String shareContent = (shareTextFormat != null) ? shareTextFormat.replace("{NickName}", nickName) : "我是" + nickName + ", 我在LIVE直播~";
        ShareEntity entity = new ShareEntity();
        entity.contentUrl = ApiConfig.liveShareUrl + roomId;
        entity.imgUrl = picUrl;
        entity.videoUrl = "";
        // The title can only be empty when the format itself is empty. Then no title is set and
        // the content becomes the nickname plus the live_on_living string.
        if (TextUtils.isEmpty(shareTitle)) {
            entity.content = nickName + Appli.getContext().getString(R.string.live_on_living);
        } else {
            entity.title = shareTitle;
            entity.content = shareContent;
        }
        entity.description = entity.content;
        return entity;
    }

    private boolean isDefaultCover(String url) {
        return url != null && url.startsWith("http://") && url.contains("default");
    }

    /**
     * Sends the room-completion request, directly or after retryDelayMs. On failure it retries
     * itself while REQUESTING, or parks in PAUSING while WAITING for showLoading to resume it.
     * Success only logs and leaves the state as is.
     */
    private void requestRoomInfo(boolean needDelay) {
        requestState = RequestState.REQUESTING;
        CommonUtils.logDebug(LOG_TAG, "完善房间信息, roomId = " + roomId);
        // The request observable is built here; when needDelay is true it is subscribed only after
        // the 500 ms timer on the io scheduler fires.
        final Observable<BaseResult<ISLiveEntity.Result>> observable = ApiClient2.completeRoom(roomId);
        (needDelay ? Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(new Func1<Long, Observable<BaseResult<ISLiveEntity.Result>>>() {
                    @Override
                    public Observable<BaseResult<ISLiveEntity.Result>> call(Long aLong) {
                        return observable;
                    }
                }) : observable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<ISLiveEntity.Result>>() {
                    @Override
                    public void call(BaseResult<ISLiveEntity.Result> result) {
                        CommonUtils.logError(LOG_TAG, "完善房间信息调用成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stops the retry loop once isDestroyed() reports true, before the state
                        // is read.
                        if (isDestroyed()) {
                            CommonUtils.logError("Mvp", "PushCorePresenter已销毁，不处理完善房间信息失败");
                            return;
                        }
                        synchronized (RequestState.class) {
                            // Each retry calls requestRoomInfo(true) again, so failures repeat
                            // every 500 ms for as long as the state stays REQUESTING.
                            if (requestState == RequestState.REQUESTING) {
                                CommonUtils.logThrowable(LOG_TAG, "完善房间信息失败, 自动重试", throwable);
                                requestRoomInfo(true);
                            } else if (requestState == RequestState.WAITING) {
                                CommonUtils.logThrowable(LOG_TAG, "完善房间信息失败, 待自动重试", throwable);
                                requestState = RequestState.PAUSING;
                            }
                        }
                    }
                });
    }
}
