/*
 * Runs a NIM SDK login session and one live chat room on top of ImMessageHub, reading and writing
 * its shared fields: handler, callback, loginState, roomState, the room ids and roomListener.
 * doLogin and doEnterRoom start SDK requests, and their callbacks post the outcome to handler, so
 * state changes and listener calls run there. A room entry that fails with code 1000 is parked as
 * WAITING and started again by the login status observer once the session reports LOGINED. After
 * entry, observers for room status, messages and kick-outs turn SDK events into roomState changes
 * and RoomMessage objects for roomListener, each gated on requestedRoomId equalling currentRoomId.
 * Mute, unmute and kick requests go to the app server through ApiClient2 and are retried only
 * after socket timeouts.
 */
package com.fenmenix.myvideo.im;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.FeatureSwitches;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间内IM消息管理服务
 */
public class LiveImManager extends ImMessageHub {
	/**
	 * Declared volatile so the double-checked locking in getInstance never hands out a partly
	 * built instance; typed as the base class, so callers see only ImMessageHub.
	 */
	private static volatile ImMessageHub sInstance;

    /**
     * Kept so clearSession can abort a login that is still in flight (only while loginState is
     * MANUAL_LOGINING).
     */
    protected AbortableFuture loginFuture;
    /**
     * Kept so leaveRoomInternal can abort an entry that is still pending (only while roomState is
     * ENTERING).
     */
    protected AbortableFuture enterRoomFuture;
    /**
     * Created once by registerLoginStatusObserver and removed and nulled by clearSession, so the
     * next successful login registers a fresh one.
     */
    private Observer<StatusCode> onlineStatusObserver;
    /**
     * The three room observers below are replaced on each successful entry, with the old one
     * unregistered first; leaveRoomInternal unregisters them but leaves the fields set.
     */
    private Observer<ChatRoomStatusChangeData> chatRoomStatusObserver;
    private Observer<List<ChatRoomMessage>> messageObserver;
    /**
     * Created by releaseResources and unregistered in clearSession.
     */
    private Observer<CustomNotification> customNotificationObserver;
    private Observer<ChatRoomKickOutEvent> kickOutObserver;

    /**
     * Counts failed login attempts within one login; it is reset after the retries give up and in
     * clearSession, but not on success, where it is only reported.
     */
    private int loginRetryNum = 0;
    /**
     * Counts entry retries for the success report; it is reset in leaveRoomInternal.
     */
    private int enterRetryNum = 0;
    /**
     * Room disconnects counted by the room status observer since entry; with enterRoomTime it
     * gives the breaks-per-hour figure in leaveRoomInternal.
     */
    private int breakCount = 0;
    /**
     * Time of the last successful entry, 0 when not in a room; a non-zero value is what makes
     * leaveRoomInternal report the stay time.
     */
    private long enterRoomTime = 0L;
    /**
     * The mute, kick and unmute counters count consecutive socket timeouts for their server
     * request, and one counter is shared by every call of that kind.
     */
    private int muteRetryNum = 0;
    private int kickRetryNum =0;
    private int unmuteRetryNum = 0;
    /**
     * Limit for all retry counters: a counter raised to 3 stops retrying, so a request is sent at
     * most three times.
     */
    private static final int MAX_RETRY_NUM = 3;
    /**
     * Attempts in the current login, retries included, passed to the success report and reset to 0
     * on success only.
     */
    private int loginTryTimes = 0;
    private long reconnectStartTime = 0l;//断线重连开始的时间
    private long breakStartTime = 0l;//聊天室断开的时间

    /**
     * Passed to the login callback when the login attempt throws, and to the room listener when a
     * send throws.
     */
    private static final int EXCEPTION_CODE = -555;
    /**
     * Passed by clearSession to a login callback still pending when the session is torn down.
     */
    private static final int FORCE_LOGOUT_CODE = -556;

    /**
     * Lazily creates the single instance with double-checked locking, locking on the ImMessageHub
     * class; later calls return the same object without locking.
     */
    public static ImMessageHub getInstance(){
        if (sInstance == null) {
            synchronized(ImMessageHub.class) {
                if (sInstance == null) {
                    sInstance = new LiveImManager();
                }
            }
        }

        return sInstance;
    }



	/**
	 * Starts an SDK login with the given account and token and stores the future; the callback
	 * posts each outcome to handler. On failure it retries with currentUserId and mToken, not with
	 * these arguments, so those fields must be set for a retry to happen.
	 */
	@Override
	protected void doLogin(final String uid, final String token) {
        // Captured once per attempt; each retry calls doLogin again and so gets its own start
        // time.
        final long startTime = System.currentTimeMillis();
        loginTryTimes++;

        LoginInfo info = new LoginInfo(uid, token);
		// The work in each callback is wrapped in a handler post, so loginState and callback are
		// only changed inside posted runnables.
		RequestCallback<LoginInfo> loginRequestCallback = new RequestCallback<LoginInfo>() {
		    @Override
		    public void onSuccess(LoginInfo param) {
		        handleLoginSuccess(param);
		    }

            public void handleLoginSuccess(LoginInfo param) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback means the login was already settled or torn down by
                        // clearSession, so a late success changes no state.
                        if (null == callback) {
                            return;
                        }


                        long duration = System.currentTimeMillis();
                        // The success report is logged only if the first attempt succeeded; after
                        // a retry, loginRetryNum is above 0 and only the count event below is
                        // sent.
                        if (loginRetryNum <= 0) {
                            logLoginSuccess(ChannelNames.imYunxinChannel, token, "云信登录成功", startTime, duration, loginTryTimes);//成功率统计

                        }
                        loginTryTimes = 0;

                        // State is set to LOGINED before the observer is registered and the
                        // callback fires, so code run from onSuccess already sees the logged-in
                        // state.
                        loginState = LoginState.LOGINED;
                        // Registers the session status observer only if none exists; clearSession
                        // nulls it, so each new session gets one.
                        registerLoginStatusObserver();
                        callback.onSuccess();
                        // Cleared right after use, so clearSession or a late exception callback
                        // cannot notify the same caller twice.
                        callback = null;
                        AnalyticsHelper.reportEventWithCount(AnalyticsHelper.AnalyticsProvider.UMENG, "login_im_success_try_times", loginRetryNum);
                        // When the feature switch is on, releaseResources registers the custom
                        // notification observer for this session.
                        if(FeatureSwitches.isPrivateMessageEnabled()){
                            releaseResources();
                        }
                        CommonUtils.logError("imMsg", "云信登录成功");
                    }
                });

            }

		    @Override
		    public void onFailed(final int errorCode) {
		    	CommonUtils.logError("imMsg", "云信登录失败 failCode: "+errorCode);
                long duration = System.currentTimeMillis();
                logLoginFailure(ChannelNames.imYunxinChannel, token, "云信登录失败", startTime, duration, errorCode);//成功率统计
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        loginRetryNum++;
                        CommonUtils.logError("imMsg","登陆重试次数："+ loginRetryNum);
                        // Retries while fewer than three attempts have failed, stored credentials
                        // exist, and the code is not 302. Example: failures one and two raise the
                        // count to 1 and 2 and retry; the third raises it to 3 and goes to the
                        // else branch.
                        if (loginRetryNum < MAX_RETRY_NUM && currentUserId != null && mToken != null && errorCode != 302) {
                            // 失败后用当前的账号和Token重试登录
                            CommonUtils.logError("imMsg","开始重试登陆云信");
                            doLogin(currentUserId, mToken);
                        } else {
                            CommonUtils.logError("imMsg","重试3次还是没成功或用户名密码错误");
                            // The caller is told only if it still waits; the counter is reset
                            // below either way, so the next login starts from zero.
                            if (callback != null) {
                                CommonUtils.logError("imMsg","mLoginCallback 不为空");
                                loginState = LoginState.UNLOGIN;
                                callback.onFail(errorCode);
                                callback = null;
                                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.UMENG, "login_im_fail_although_tried");
                            }
                            loginRetryNum = 0;
                        }
                    }
                });

		    }

		    @Override
            public void onException(final Throwable exception) {
		    	CommonUtils.logError("imMsg", exception.getMessage());
                long duration = System.currentTimeMillis();
                logLoginFailure(ChannelNames.imYunxinChannel, token, "云信登录异常", startTime, duration, -1000);//成功率统计
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callback) {
                            return;
                        }
                        loginState = LoginState.UNLOGIN;
                        callback.onFail(EXCEPTION_CODE);
                        callback = null;
                        CommonUtils.logThrowable("imMsg", "云信登录异常", exception);
                    }
                });

		    }
		};

		// The future is stored before the state is set, so clearSession can abort it while
		// loginState is MANUAL_LOGINING.
		loginFuture = NIMClient.getService(AuthService.class).login(info);
		loginFuture.setCallback(loginRequestCallback);
		loginState = LoginState.MANUAL_LOGINING;
	}


	/**
	 * Tears down the session: unregisters the status observer, fails any pending callback with
	 * FORCE_LOGOUT_CODE, aborts a manual login in flight, logs out of the SDK, removes the custom
	 * notification observer and resets the login state and retry count.
	 */
	@Override
	protected void clearSession() {

        // The observer is removed before logout, so the status changes caused by this logout do
        // not reach handleOnlineStatus and its forceLogout path.
        if (null != onlineStatusObserver) {//取消云信登录状态监听
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
            onlineStatusObserver = null;
        }

        // Clearing the callback here also makes later success or exception callbacks of an aborted
        // login return early.
        if (null != callback) {
            // 取消mLoginCallback回调
            callback.onFail(FORCE_LOGOUT_CODE);
            callback = null;
			CommonUtils.logError("imMsg", "云信登录异常, 被强制退出");
        }

        if (null != loginFuture && loginState == LoginState.MANUAL_LOGINING) {
            // 取消loginFuture
            loginFuture.abort();
        }

        // 退出云信
        NIMClient.getService(AuthService.class).logout();
        if (customNotificationObserver != null)
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        loginState = LoginState.UNLOGIN;
        loginRetryNum = 0;
		CommonUtils.logError("imMsg", "退出云信");
        // A room that was still recovering from a disconnect is counted as left by the app.
        if (roomState == RoomState.RECOVERING)
            logChatRoomExit(ChannelNames.imYunxinChannel, "与聊天室的连接断开后(操作④)，App主动退出聊天室", System.currentTimeMillis());
        logDisconnectExit(ChannelNames.imYunxinChannel, "退出云信", System.currentTimeMillis());
    }


	/**
	 * Asks the SDK to enter roomId and attaches a RoomMessage with child code 0001 as the entry
	 * extension. On success it registers the room observers and tells the listener. On failure it
	 * parks the entry, reports an error, or retries, depending on the code.
	 */
	@Override
	protected void doEnterRoom(final String uid, final String roomId) {
        final long startTime = System.currentTimeMillis();
        // Set first, so leaveRoomInternal can abort this entry while it is pending.
        roomState = RoomState.ENTERING;

        //MemeberType
        RoomMessage liveMsg = buildRoomMessage("extension", null, null, null, "100", "0001");
        // The Gson round trip turns the RoomMessage into plain nested maps under the "liveMsg"
        // key, the same shape the kick-out and notification handlers read back.
        String liveMsgJson = new Gson().toJson(liveMsg);
        Map<String, Object> liveMsgMap = new Gson().fromJson(liveMsgJson, Map.class);
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> extension = new HashMap<String, Object>();
        extension.put("liveMsg", liveMsgMap);
        // The same map is used for both the notify extension and the member extension.
        data.setNotifyExtension(extension);
        data.setExtension(extension);
        enterRoomFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRoomFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                handleEnterSuccess(param);
            }

            public void handleEnterSuccess(final EnterChatRoomResultData param) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The check uses roomName rather than the roomId argument; a success for
                        // any other room exits that room and leaves roomState and the observers as
                        // they are.
                        String callbackRoomId = param.getRoomId();
                        if (!roomName.equals(callbackRoomId)) {
                            // 回调的房间不是当前房间时离开房间
                            NIMClient.getService(ChatRoomService.class).exitChatRoom(callbackRoomId);
                            return;
                        }

                        roomState = RoomState.ENTERED;
                        // The parser is registered before messages are observed, so incoming
                        // custom messages carry RoomAttachment objects that onCustomMessage can
                        // cast.
                        NIMClient.getService(MsgService.class).
                                registerCustomAttachmentParser(new RoomAttachmentParser());
                        // Each register method removes its previous observer first, so entering
                        // again never double-registers. Because roomState is already ENTERED, a
                        // LOGINED status event that follows does not call onEnterSuccess a second
                        // time.
                        registerChatRoomStatusObserver();
                        registerMessageObserver();
                        registerKickOutObserver();
                        if (null != requestedRoomId
                                && requestedRoomId.equals(currentRoomId)
                                && null != roomListener) {
                            roomListener.onEnterSuccess();
                        }

                        // Start of the stay that leaveRoomInternal uses for the stay time and the
                        // breaks per hour.
                        enterRoomTime = System.currentTimeMillis();
                        AnalyticsHelper.reportEventWithCount(AnalyticsHelper.AnalyticsProvider.UMENG, "enter_im_room_success_try_times", enterRetryNum);
                        CommonUtils.logError("imMsg", "进入房间成功");
                        // Like login, the success report is written only when no entry retry was
                        // needed.
                        if (enterRetryNum <= 0) {
                            logEnterChatRoomSuccess(ChannelNames.imYunxinChannel, "云信进入房间成功", uid, roomId, startTime, enterRoomTime);//成功率统计
                        }
                    }
                });

            }

            // Three outcomes: code 1000 parks the entry as WAITING for the login observer to
            // resume; the listed codes end the attempt as NOT_ENTERED and call onError; any other
            // code schedules a retry. Each outcome applies only while requestedRoomId matches
            // currentRoomId.
            @Override
            public void onFailed(final int errorcode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorcode == 1000) {
                            if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)) {
                                roomState = RoomState.WAITING;
                            }
                        } else if (errorcode == 414 || errorcode == 404 || errorcode == 403 ||
                                errorcode == 500 || errorcode == 13001 || errorcode == 13002
                                || errorcode == 13003) {
                            // 这些错误码不再重试,直接通知进入失败
                            if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)
                                    && null != roomListener) {
                                // If roomListener is null for these codes, roomState stays
                                // ENTERING and nothing is reported.
                                roomState = RoomState.NOT_ENTERED;
                                roomListener.onError(errorcode);
                            }

                        } else {
                            // The retry goes in a second post, so it runs on a later handler turn,
                            // after this runnable has logged the failure; the room ids are checked
                            // again at that time.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != requestedRoomId
                                            && requestedRoomId.equals(currentRoomId)) {
                                        enterRetryNum++;
                                        resumeRoomEntry();
                                    }
                                }
                            });
                        }
						// The log and the failure report are written for all three outcomes.
						CommonUtils.logError("imMsg","进入房间失败-errorcode: "+errorcode +"; 此时IM登录状态: "+ loginState);
                        long Duration = System.currentTimeMillis();
                        logEnterChatRoomFailure(ChannelNames.imYunxinChannel, "云信进入房间失败", startTime, Duration, errorcode);
                    }
                });

            }

            // An exception is only logged; roomState stays ENTERING and the listener is not told,
            // and the report uses the exception's hash code as its code.
            @Override
            public void onException(Throwable exception) {
					System.out.println("IM-onException: "+exception.getMessage());
				CommonUtils.logError("imMsg", "进入房间异常");
                long Duration = System.currentTimeMillis();
                logEnterChatRoomFailure(ChannelNames.imYunxinChannel, "进入房间异常" + exception.getMessage(), startTime, Duration, exception.hashCode());
            }
        });

    }


    /**
     * Asks the app server through ApiClient2.addMuted to mute the receiver in roomId for
     * muteDuration. Only a SocketTimeoutException leads to a new request, until the shared counter
     * reaches three; other errors are only logged.
     */
    @Override
    public void sendDelayedMessage( final RoomMessage message, final long muteDuration) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        // The duration goes to the server as a decimal string, for example 600 becomes "600".
        params.put("muteDuration", "" + muteDuration);
        ApiClient2.addMuted(params).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleMuteSuccess((BaseResult) o);
            }

            public void handleMuteSuccess(BaseResult result) {
				CommonUtils.logError("imMsg","禁言成功: " + result.code);
                // A success resets the timeout counter, so the next mute gets three tries again.
                muteRetryNum = 0;
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleMuteFailure((Throwable) o);
            }

            public void handleMuteFailure(final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
							CommonUtils.logError("imMsg", "网络超时请重试");
                            muteRetryNum++;
                            // Example: timeouts raise the counter to 1 and 2 and send again; the
                            // third raises it to 3, and the counter is reset to 0 without a
                            // further request.
                            if (muteRetryNum < MAX_RETRY_NUM) {
                                sendDelayedMessage(message, muteDuration);
                            } else {
                                muteRetryNum = 0;
                            }
                        } else {
							CommonUtils.logError("imMsg", "禁言失败");
                        }
                    }
                });

            }
        });

    }


    /**
     * Sends the receiver and roomId to the app server through ApiClient2.removeMuted, with an
     * empty muteDuration, and retries on socket timeouts with its own counter, the same way as the
     * mute request.
     */
    @Override
    protected void sendLiveAlert( final RoomMessage message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        params.put("muteDuration", "");

        ApiClient2.removeMuted(params).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleUnmuteSuccess((BaseResult) o);
            }

            public void handleUnmuteSuccess(BaseResult result) {
				CommonUtils.logError("imMsg", "取消禁言成功: " + result.code);
                unmuteRetryNum = 0;
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleUnmuteFailure((Throwable) o);
            }

            public void handleUnmuteFailure(final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
							CommonUtils.logError("imMsg", "网络超时请重试");
                            unmuteRetryNum++;
                            if (unmuteRetryNum < MAX_RETRY_NUM) {
                                sendLiveAlert(message);
                            } else {
                                unmuteRetryNum = 0;
                            }
                        } else {
							CommonUtils.logError("imMsg", "取消禁言失败");
                        }
                    }
                });

            }
        });

    }


    /**
     * Adds account to the blacklist of roomName through the SDK, with message as the "liveMsg"
     * notify extension that other members receive. Results are only logged, and an exception is
     * ignored.
     */
    @Override
	public void sendTargetedMessage(RoomMessage message, String account){
        MemberOption memberOption = new MemberOption(roomName, account);
        Map<String, Object> extension = new HashMap<String, Object>();
        String messageJson = new Gson().toJson(message);
        Map<String, Object> messageMap = new Gson().fromJson(messageJson, Map.class);
        extension.put("liveMsg", messageMap);
        memberOption.setNotifyExtension(extension);
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomBlackList(true, memberOption)
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember member) {
                        handleBlacklistSuccess(member);
                    }

                    public void handleBlacklistSuccess(ChatRoomMember member) {
						CommonUtils.logError("imMsg", "加入黑名单成功");
                    }

                    @Override
                    public void onFailed(int code) {
						CommonUtils.logError("imMsg", "加入黑名单失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }


    /**
     * Defers requestKickMember to handler, so the server kick request and its retries start from
     * the handler.
     */
    @Override
    protected void sendLiveAlertSecond( final RoomMessage message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestKickMember(message);
            }
        });
    }

    /**
     * Kicks the receiver from roomName through the SDK. The extension carries a reason text and
     * the message as "liveMsg", which the kicked client's kick-out observer can parse. Outcomes
     * are only logged.
     */
    private void kickFromNimRoom(final RoomMessage message){
        String liveMsgJson = new Gson().toJson(message);
        Map<String, Object> liveMsgMap = new Gson().fromJson(liveMsgJson, Map.class);
        Map<String, Object> kickMap = new HashMap<String, Object>();
        kickMap.put("reason", "被主播踢出");
        kickMap.put("liveMsg", liveMsgMap);

        NIMClient.getService(ChatRoomService.class).
                kickMember(roomName, message.getRecieverId(), kickMap).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleKickSuccess(param);
                    }

                    public void handleKickSuccess(Void param) {
						CommonUtils.logError("imMsg", "踢出成员成功");
                    }

                    @Override
                    public void onFailed(int errorCode) {
						CommonUtils.logError("imMsg", "踢出成员失败: " + errorCode);
                    }

                    @Override
                    public void onException(Throwable exception) {
						CommonUtils.logError("imMsg", "踢出成员异常-exception: " + exception.getMessage());
                    }
                });
	}
    /**
     * Asks the app server through ApiClient2.addKick to kick the receiver from roomId; the SDK
     * kick follows only when the server answers.
     */
    private void requestKickMember( final RoomMessage message){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        ApiClient2.addKick(params).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleKickResponse((BaseResult) o);
            }

            public void handleKickResponse(BaseResult result) {
                CommonUtils.logError("imMsg", "踢出成员: " + result.code);
                // Only the code "1000" counts as accepted; any other code is logged and nothing is
                // kicked in the SDK room.
                if ("1000".equals(result.code)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is reset on the handler before the SDK kick, on the same
                            // thread that raises it on timeouts.
                            kickRetryNum = 0;
                            kickFromNimRoom(message);
                        }
                    });
                }

            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleKickFailure((Throwable) o);
            }

            public void handleKickFailure(final Throwable e) {
                // Like mute and unmute, this failure branch is posted to handler, so a retry
                // starts on the handler thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            CommonUtils.logError("imMsg", "网络超时请重试");
                            kickRetryNum++;
                            if (kickRetryNum < MAX_RETRY_NUM) {
                                requestKickMember(message);
                            } else {
                                kickRetryNum = 0;
                            }
                        } else {
                            CommonUtils.logError("imMsg", "踢人失败");
                        }
                    }
                });
            }
        });

	}


    /**
     * Sends message as a custom attachment in roomName. On success the listener gets both
     * onMessageSent and onMessage; on failure or exception it gets onMessageWithCode. All listener
     * calls are posted and gated on the room ids.
     */
    @Override
    protected void sendRoomMessage(final RoomMessage message) {
        ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomName, message);
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleSendSuccess(param);
                    }

                    public void handleSendSuccess(Void param) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != requestedRoomId
                                        && requestedRoomId.equals(currentRoomId)
                                        && null != roomListener) {
                                    // A sent message is also passed to onMessage, so local
                                    // display goes through the same path as incoming messages.
                                    roomListener.onMessageSent(message);
                                    roomListener.onMessage(message);
									CommonUtils.logError("imMsg", "消息发送成功");
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(final int errorCode) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != requestedRoomId
                                        && requestedRoomId.equals(currentRoomId)
                                        && null != roomListener) {
                                    // The SDK error code is passed through unchanged;
                                    // EXCEPTION_CODE is used below when the send throws.
                                    roomListener.onMessageWithCode(message, errorCode);
									CommonUtils.logError("imMsg", "消息发送失败");
                                }
                            }
                        });

                    }

                    @Override
                    public void onException(Throwable exception) {
						CommonUtils.logError("imMsg", "发送消息异常");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != requestedRoomId
                                        && requestedRoomId.equals(currentRoomId)
                                        && null != roomListener) {
                                    roomListener.onMessageWithCode(message, EXCEPTION_CODE);
                                }
                            }
                        });
                    }
                });

    }


    /**
     * Aborts a pending entry, unregisters the three room observers, exits roomName, reports the
     * stay, and clears the request, listener and counters. roomState is not changed here.
     */
    @Override
    protected void leaveRoomInternal() {
		CommonUtils.logError("imMsg", "退出聊天室");
        // Abort only applies while the entry has not finished; after ENTERED, exitChatRoom below
        // leaves the room.
        if (null != enterRoomFuture && roomState == RoomState.ENTERING) {
            enterRoomFuture.abort();
        }
        if (null != messageObserver) {
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(messageObserver, false);
        }
        if (null != kickOutObserver) {
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeKickOutEvent(kickOutObserver, false);
        }
        if (null != chatRoomStatusObserver) {
            // 取消statusObserver
            NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(chatRoomStatusObserver, false);
        }
        // 退出im房间
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomName);
        // Only an entry that succeeded sets enterRoomTime, so a room that was never entered
        // reports nothing.
        if (enterRoomTime > 0){
            long roomTime = System.currentTimeMillis() - enterRoomTime;
			CommonUtils.logError("imMsg", "IM在房间停留时间：" + roomTime);
            // Disconnects per hour of stay. Example: breakCount 2 over 1,800,000 ms gives
            // 1,800,000 / 3,600,000 = 0.5 hours, and 2 / 0.5 = 4, reported as 4.
            float breakTimesPerHour = 1f * breakCount / (roomTime / (60 * 60 * 1000.f));
            AnalyticsHelper.reportEventWithCount(AnalyticsHelper.AnalyticsProvider.UMENG, "im_break_times_per_hour", Math.round(breakTimesPerHour));
        }

        // Clearing requestedRoomId and roomListener makes every later posted runnable that checks
        // them skip the listener call.
        requestedRoomId = null;
        roomListener = null;
        enterRetryNum = 0;
        breakCount = 0;
        enterRoomTime = 0;
    }


    /**
     * Watches the session status once per login. The three checks below are separate ifs rather
     * than else branches, so a single status can match more than one of them.
     */
    private void registerLoginStatusObserver(){
        if (null == onlineStatusObserver) {
            onlineStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode param) {
                    handleOnlineStatus(param);
                }

                public void handleOnlineStatus(final StatusCode status) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Statuses after which the SDK will not log in again by itself end the
                            // session through forceLogout, unless loginState is already UNLOGIN.
                            if (status.wontAutoLogin() || status == StatusCode.INVALID
                                    || status == StatusCode.VER_ERROR) { // 被踢出、账号非法、
                                if (loginState != LoginState.UNLOGIN) {
                                    // 踢出、非法等情况，强制退出
                                    forceLogout(status.getValue());
                                    logDisconnectExit(ChannelNames.imYunxinChannel, "IM服务器连接断开后(操作③)，App主动退出，\uf967再尝试接入IM服务器\ufa38", System.currentTimeMillis());
                                }
                            }
                            // Any reconnecting status while logged in marks AUTO_LOGINING and
                            // records when the reconnect began; later statuses of the same
                            // reconnect find AUTO_LOGINING and change nothing.
                            if (status.shouldReLogin() || status == StatusCode.CONNECTING ||
                                    status == StatusCode.LOGINING || status == StatusCode.SYNCING) {
                                if (loginState == LoginState.LOGINED) {
                                    loginState = LoginState.AUTO_LOGINING;
                                    logConnectionDisconnect(ChannelNames.imYunxinChannel, "断开连接", System.currentTimeMillis(), status.getValue());
                                    reconnectStartTime = System.currentTimeMillis();
                                }
                            }
                            // LOGINED while in any other state ends a reconnect: the state goes
                            // back to LOGINED and the time since reconnectStartTime is reported.
                            if (status == StatusCode.LOGINED) {
                                if (loginState != LoginState.LOGINED) {
                                    loginState = LoginState.LOGINED;
                                    long reconnectEndTime = System.currentTimeMillis();
                                    logReconnectionSuccess(ChannelNames.imYunxinChannel, "重连成功", reconnectStartTime, reconnectEndTime);
                                    reconnectStartTime = 0;

                                    // An entry parked by error 1000 in doEnterRoom is started
                                    // again here once the session is back, using roomId and
                                    // roomName as the two arguments.
                                    if (roomState == RoomState.WAITING && roomName != null) {
                                        doEnterRoom(roomId, roomName);
                                    }
                                }
                            }
							CommonUtils.logError("imMsg", "registerIMLoginStatus-loginStatus: " + status.name());
                        }
                    });
                }
            };
            // Registered with true; clearSession unregisters the same instance with false.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        }

	}


    /**
     * Replaces the room status observer. Each status maps to one roomState change, and the guards
     * on the target state make repeated events count once. Example: two disconnect statuses in a
     * row set RECOVERING and raise breakCount to 1; the second sees RECOVERING and does nothing.
     */
    private void registerChatRoomStatusObserver(){
        if (null != chatRoomStatusObserver) {
            // 取消ChatRoomStatusobserver
            NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(chatRoomStatusObserver, false);
        }

        chatRoomStatusObserver = new Observer<ChatRoomStatusChangeData>() {
            @Override
            public void onEvent(ChatRoomStatusChangeData param) {
                handleChatRoomStatus(param);
            }

            public void handleChatRoomStatus(final ChatRoomStatusChangeData statusData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
						CommonUtils.logError("imMsg", "chatRoomLoginStatus: " + statusData.status);
                        StatusCode status = statusData.status;
                        // UNLOGIN alone does not say why the room was lost, so the SDK is asked
                        // for the room's entry error code.
                        if (status == StatusCode.UNLOGIN) {
                            // 取得进入房间失败的错误码
                            int roomErrorCode = NIMClient.getService(ChatRoomService.class).
                                    getEnterErrorCode(roomName);
							System.out.println("IM-onlineStatus-errorCode: "+roomErrorCode);
							CommonUtils.logError("imMsg", "chatRoomLoginStatus: " + roomErrorCode);

                            // The same codes that doEnterRoom treats as final end the room here
                            // with onError; any other code is treated as a recoverable break.
                            if (roomErrorCode == 13001 || roomErrorCode == 13002 || roomErrorCode == 13003 ||
                                    roomErrorCode == 403 || roomErrorCode == 404 || roomErrorCode == 414) {
                                if (null != requestedRoomId
                                        && requestedRoomId.equals(currentRoomId)
                                        && null != roomListener
                                        && roomState != RoomState.NOT_ENTERED) {
                                    roomState = RoomState.NOT_ENTERED;
                                    roomListener.onError(roomErrorCode);
                                    logChatRoomExit(ChannelNames.imYunxinChannel, "与聊天室的连接断开后(操作④)，App主动退出聊天室", System.currentTimeMillis());
                                }
                            } else if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)
                                    && null != roomListener
                                    && roomState != RoomState.RECOVERING) {
                                // RECOVERING calls onLeave, counts a break for the per-hour
                                // figure, and stores the time that the later LOGINED branch uses
                                // for the reconnection report.
                                roomState = RoomState.RECOVERING;
                                roomListener.onLeave();
                                breakCount++;
                                breakStartTime = System.currentTimeMillis();
                                logChatRoomDisconnect(ChannelNames.imYunxinChannel, "进聊天室后，连接断开", roomId, roomName, breakStartTime, status.getValue()); //聊天室断开统计
                            }
                        } else if (status.wontAutoLogin() || status == StatusCode.INVALID || status == StatusCode.VER_ERROR) {
                            if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)
                                    && null != roomListener
                                    && roomState != RoomState.NOT_ENTERED) {
                                // A session status that will not log in again ends the room, and
                                // the listener receives the status value as the error.
                                roomState = RoomState.NOT_ENTERED;
                                roomListener.onError(status.getValue());
                                logChatRoomExit(ChannelNames.imYunxinChannel, "与聊天室的连接断开后(操作④)，App主动退出聊天室", System.currentTimeMillis());

                            }
                        } else if (status == StatusCode.LOGINED) {
                            if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)
                                    && null != roomListener
                                    && roomState != RoomState.ENTERED) {
                                // Entering ENTERED from any other state, such as RECOVERING, calls
                                // onEnterSuccess again and reports how long the break lasted.
                                roomState = RoomState.ENTERED;
                                roomListener.onEnterSuccess();
                                logChatRoomReconnectionSuccess(ChannelNames.imYunxinChannel, "聊天室重连成功", roomId, roomName, breakStartTime, System.currentTimeMillis());
                                breakStartTime = 0;
                            }
                        } else {
                            // 与聊天室的连接断开,进入恢复状态
                            if (null != requestedRoomId
                                    && requestedRoomId.equals(currentRoomId)
                                    && null != roomListener
                                    && roomState != RoomState.RECOVERING) {
                                // Every other status counts as a break in the connection, handled
                                // the same way as the recoverable UNLOGIN case.
                                roomState = RoomState.RECOVERING;
                                roomListener.onLeave();
                                breakCount++;
                                breakStartTime = System.currentTimeMillis();
                                logChatRoomDisconnect(ChannelNames.imYunxinChannel, "进聊天室后，连接断开", roomId, roomName, breakStartTime, status.getValue()); //聊天室断开统计
                            }
                        }
                    }
                });
            }
        };
        // Registered with true; leaveRoomInternal and the next call of this method unregister it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(chatRoomStatusObserver, true);

	}


    /**
     * Replaces the kick-out observer. The event's "liveMsg" extension is parsed on the SDK
     * callback thread, its child code is set from the reason, and it is posted to the listener
     * only if a message exists.
     */
    private void registerKickOutObserver(){
        if (null != kickOutObserver){
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeKickOutEvent(kickOutObserver, false);
        }
        kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent param) {
                handleKickOut(param);
            }

            public void handleKickOut(final ChatRoomKickOutEvent event) {
                RoomMessage kickInfo = null;

                ChatRoomKickOutEvent.ChatRoomKickOutReason reason = event.getReason();
				CommonUtils.logError("imMsg", "被踢出原因：" + reason);
                // The extension is read back through a Gson round trip into RoomMessage; a
                // JsonSyntaxException is logged and leaves kickInfo null.
                Map<String, Object> extension = event.getExtension();
                if(null != extension){
                    try{

                        Map<String, Object> liveMsgMap = (Map<String, Object>)extension.get("liveMsg");
                        String messageJson = new Gson().toJson(liveMsgMap);
                        kickInfo = new Gson().fromJson(messageJson, RoomMessage.class);

                    }catch (JsonSyntaxException e){
						CommonUtils.logError("imMsg","JSON格式不对:");
                    }

                }
                // Only CHAT_ROOM_INVALID and KICK_OUT_BY_CONFLICT_LOGIN build a fallback message
                // when none was parsed. For the other reasons a missing extension means the
                // listener is not told.
                switch(reason){
                    case CHAT_ROOM_INVALID:
                        if (null == kickInfo) {
                            // The fallback is built with child code 2002 already set, so the
                            // assignment below only matters for a parsed message.
                            kickInfo = buildRoomMessage("直播结束", "直播已结束", null, null, "200", "2002");
                        }
                        if(null != kickInfo){
                            kickInfo.setChildCode("2002");
                        }
                        break;
                    case KICK_OUT_BY_CONFLICT_LOGIN:
						System.out.println("IM-CONFLICT_LOGIN");
                        if(null == kickInfo){
                            kickInfo = buildRoomMessage("多端登录", "账户已在其他设备登录", null, null, "000", "0008");
                        }

                        if(null != kickInfo){
                            kickInfo.setChildCode("0008");
                        }
                        break;
                    // 4002 is also the child code onNotificationMessage gives a
                    // ChatRoomMemberKicked notification, so a kick-out and a kick notification
                    // read the same to the listener.
                    case KICK_OUT_BY_MANAGER:
                        if(null != kickInfo){
                            kickInfo.setChildCode("4002");
                        }
                        break;
                    case BE_BLACKLISTED:
                        if(null != kickInfo){
                            kickInfo.setChildCode("4004");
                        }
                        break;
                    default:
						CommonUtils.logError("imMsg", "被踢出监听: " + reason);
                        break;
                }

                // Copied into a final local so the posted runnable can capture it.
                final RoomMessage finalKickInfo = kickInfo;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != requestedRoomId
                                && requestedRoomId.equals(currentRoomId)
                                && null != roomListener
                                && finalKickInfo != null) {
                            roomListener.onMessage(finalKickInfo);
                        }
                    }
                });


            }
        };
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeKickOutEvent(kickOutObserver, true);
	}


    /**
     * Replaces the incoming message observer. Each batch is walked in order, custom messages go to
     * onCustomMessage, notifications go to onNotificationMessage, and every other type is dropped.
     */
    private void registerMessageObserver(){
        if (null != messageObserver) {
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(messageObserver, false);
        }
        messageObserver = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> param) {
                handleMessages(param);
            }

            public void handleMessages(List<ChatRoomMessage> messages) {
                for (ChatRoomMessage msg : messages) {
                    MsgTypeEnum msgType = msg.getMsgType();
                    switch (msgType) {
                        case custom:
                            onCustomMessage(msg);
                            break;
                        case notification:
                            onNotificationMessage(msg);
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        NIMClient.getService(ChatRoomServiceObserver.class).
                observeReceiveMessage(messageObserver, true);
	}


    /**
     * Forwards a custom message to the listener when its attachment has type 1. The cast relies on
     * the RoomAttachmentParser registered at entry; a message with no attachment is skipped.
     */
    private void onCustomMessage( ChatRoomMessage msg){
		CommonUtils.logError("imMsg", "receiverCustomMessage");
        RoomAttachment attachment = (RoomAttachment) msg.getAttachment();
        // Only type 1 attachments are treated as RoomMessage and forwarded; other types are only
        // logged.
        if (attachment != null && attachment.type == 1) {
            final RoomMessage message = (RoomMessage) attachment;
            CommonUtils.logError("imMsg", "customMsg:\u3000" + new Gson().toJson(message));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != requestedRoomId
                            && requestedRoomId.equals(currentRoomId)
                            && null != roomListener) {
                        roomListener.onMessage(message);
                    }
                }
            });

        }

    }


    /**
     * Turns a room notification into a RoomMessage. It parses the "liveMsg" extension when
     * present, then sets the content and child code by notification type, and posts the result to
     * the listener if a message exists.
     */
    private void onNotificationMessage( ChatRoomMessage msg){
        MsgAttachment attachment = msg.getAttachment();
        if (null != attachment && attachment instanceof ChatRoomNotificationAttachment){
            ChatRoomNotificationAttachment notificationAttachment =
                    (ChatRoomNotificationAttachment)attachment;
            Map<String, Object> extension = notificationAttachment.getExtension();
            RoomMessage message = null;
            NotificationType type = notificationAttachment.getType();
            // The extension is the one sent by doEnterRoom, sendTargetedMessage or
            // kickFromNimRoom, stored under the same "liveMsg" key.
            if(null != extension){
                Map<String, Object> liveMsgMap = (Map<String, Object>)extension.get("liveMsg");
                String messageJson = new Gson().toJson(liveMsgMap);
                try{
                    message =  new Gson().fromJson(messageJson, RoomMessage.class);
                }catch (JsonSyntaxException e){
					CommonUtils.logError("imMsg","JSON格式不对:");
                }
            }
            // Types without a case are forwarded as parsed, with no child code set; only
            // ChatRoomMemberExit builds a message when none was parsed.
            switch (type){
                case ChatRoomMemberIn:
                    if(null != message){
                        message.content = " 来了";
                        message.setChildCode("0001");
                    }
                    break;
                case ChatRoomMemberExit:
                    // An exit without a parsed extension still produces a message, built from the
                    // sender account, so the listener always sees the leave with child code 0005.
                    if(null == message){
                        message = new RoomMessage();
                        message.senderId = msg.getFromAccount();
                        message.extra = new VideoLiveExtra();
                        message.extra.userid = msg.getFromAccount();
                    }
                    message.content = "离开房间";
                    message.setChildCode("0005");
                    break;
                case ChatRoomMemberMuteAdd:
                    if(null != message){
                        message.setChildCode("4001");
                    }
                    break;
                case ChatRoomMemberTempMuteAdd:
                    if(null != message){
                        message.setChildCode("4001");
                    }
                    break;
                case ChatRoomMemberBlackAdd:
                    if(null != message){
                        message.setChildCode("4004");
                    }
                    break;
                case ChatRoomMemberBlackRemove:
                    if(null != message){
                        message.setChildCode("4005");
                    }
                    break;
                case ChatRoomMemberKicked:
                    if(null != message){
                        message.setChildCode("4002");
                    }
                    break;
                case ChatRoomClose:
                    if(null != message){
                        message.setChildCode("4003");
                    }
                    break;
            }

            // Copied into a final local so the posted runnable can capture it.
            final RoomMessage finalMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != requestedRoomId
                            && requestedRoomId.equals(currentRoomId)
                            && null != roomListener
                            && finalMessage != null) {
                        roomListener.onMessage(finalMessage);
                    }
                }
            });

        }

    }


    /**
     * Creates and registers an observer that passes the text of each custom notification to
     * handleSystemMessage. It is called after login when private messages are enabled, and
     * clearSession unregisters it.
     */
    @Override
    protected void releaseResources(){
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification param) {
                handleCustomNotification(param);
            }

            public void handleCustomNotification(CustomNotification notification) {
                // Null notifications and empty content are dropped, so handleSystemMessage only
                // receives non-empty text.
                if (null != notification && !TextUtils.isEmpty(notification.getContent())) {
                    handleSystemMessage(notification.getContent());
                }
            }
        };
        // The observer is registered when this method runs, so notifications before the call are
        // not seen.
        NIMClient.getService(MsgServiceObserve.class).
                observeCustomNotification(customNotificationObserver, true);
    }

}
