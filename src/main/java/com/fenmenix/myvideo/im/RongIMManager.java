/*
 * Implements the chat-hub contract on the Rong IM client: it logs in with a token, joins and quits
 * chat rooms, sends room messages and routes received chat-room and system messages to the room
 * listener or handleSystemMessage. SDK callbacks mostly re-post their work onto the inherited
 * handler before touching the shared loginState, roomState, callback and roomListener fields.
 * doLogin must succeed before message types and the message and connection listeners are
 * registered, and the connection listener then drives reconnection and room recovery. Mute,
 * unmute, blacklist and kick requests go over HTTP through ApiClient2, and a separate NIM observer
 * feeds custom notifications into the same system-message path.
 */
package com.fenmenix.myvideo.im;

import android.text.TextUtils;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * 融云实现
 */
public class RongIMManager extends ImMessageHub {
    /**
     * Limit shared by the mute, unmute and kick retries; because the counter is incremented before
     * the check, a call makes at most three requests in all (the first plus two retries).
     */
    private static final int MAX_RETRY_NUM = 3;
    public static final String TAG = "ryIM";
    /**
     * Created lazily by getInstance under the class lock; typed as the base hub so callers only
     * see the generic contract.
     */
    private static ImMessageHub instance = null;
    /**
     * Retry counters are per operation kind, not per message, so overlapping mute requests share
     * one count; a success resets it to 0.
     */
    private int muteRetryCount = 0;
    private int kickRetryCount = 0;
    private int unmuteRetryCount = 0;
    /**
     * Number of disconnects seen while inside a room; reset on leave and used for the
     * breaks-per-hour statistic.
     */
    private int breakCount = 0;
    /**
     * Time the room was entered, or 0 when there is no active stay; leaveRoomInternal only reports
     * when it is positive.
     */
    private long enterTime = 0;
    /**
     * Counts connect attempts since the last successful login and is reported with the success
     * log, so three calls before success log 3.
     */
    private int loginRetryCount = 0;

    public static ImMessageHub getInstance() {
        if (instance == null) {
            synchronized (RongIMManager.class) {
                if (instance == null) {
                    instance = new RongIMManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held so clearSession can unregister the same observer instance that releaseResources
     * registered.
     */
    private Observer<CustomNotification> customNotificationObserver;

    @Override
    protected void doLogin(final String userId, final String token) {
        // Each call counts as one attempt; the outcome arrives asynchronously in the
        // ConnectCallback below.
        CommonUtils.logError(TAG, "融云开始登录");

        final long startTime = System.currentTimeMillis();
        loginRetryCount++;
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                CommonUtils.logError(TAG, "融云登录成功：" + userid);

                // The work is posted to the handler so state changes and the caller's callback
                // happen on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A pending callback gates everything here: if it is already null, a late
                        // success neither changes loginState nor registers listeners.
                        if (callback != null) {
                            final long endTime = System.currentTimeMillis();
                            logLoginSuccess(ChannelNames.imRongyunChannel, token, "融云登录成功", startTime, endTime, loginRetryCount);
                            // Reset so the next login cycle starts counting attempts from zero.
                            loginRetryCount = 0;

                            loginState = LoginState.LOGINED;
                            callback.onSuccess();

                            try {
                                // Both custom content types are registered before the receive
                                // listener is set, so incoming content can be parsed into them; a
                                // registration failure is only printed.
                                RongIMClient.registerMessageType(RongyunMessage.class);
                                RongIMClient.registerMessageType(RCSystemMessage.class);
                            } catch (AnnotationNotFoundException e) {
                                e.printStackTrace();
                            }

                            registerMessageListener();
                            registerConnectionListener();
                            // Cleared so only the first outcome of this login is delivered to the
                            // caller.
                            callback = null;
                        }
                    }
                });
            }

            @Override
            public void onError(final RongIMClient.ErrorCode errorCode) {
                CommonUtils.logError(TAG, "融云登录失败-errorCode: " + errorCode);

                final long endTime = System.currentTimeMillis();
                // Every error is logged, but only the codes listed below end the login; any other
                // code leaves callback pending and loginState unchanged.
                logLoginFailure(ChannelNames.imRongyunChannel, token, "融云登录失败", startTime, endTime, errorCode.getValue());

                switch (errorCode) {
                    case RC_CONN_PROTO_VERSION_ERROR:
                    case RC_CONN_ID_REJECT:
                    case RC_CONN_SERVER_UNAVAILABLE:
                    case RC_CONN_USER_BLOCKED:
                    case RC_NET_UNAVAILABLE: {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    loginState = LoginState.UNLOGIN;
                                    callback.onFail(errorCode.getValue());
                                    callback = null;
                                }
                            }
                        });
                    }
                    break;
                }
            }

            @Override
            public void onTokenIncorrect() {
                CommonUtils.logError(TAG, "tocken不正确或者过期");

                final long endTime = System.currentTimeMillis();
                // The analytics log records -1000 for this case, while the caller is handed the
                // SDK's user-or-password error value.
                logLoginFailure(ChannelNames.imRongyunChannel, token, "tocken不正确或者过期", startTime, endTime, -1000);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            loginState = LoginState.UNLOGIN;
                            callback.onFail(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue());
                            callback = null;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void clearSession() {
        // 退出IM
        CommonUtils.logError(TAG, "退出融云");

        // Exit events are logged only for sessions that were mid-reconnect or mid room recovery at
        // the time of logout.
        if (loginState == LoginState.AUTO_LOGINING) {
            logDisconnectExit(ChannelNames.imRongyunChannel, "退出融云", System.currentTimeMillis());
        }
        if (roomState == RoomState.RECOVERING) {
            logChatRoomExit(ChannelNames.imRongyunChannel, "与聊天室的连接断开后(操作④)，App主动退出聊天室", System.currentTimeMillis());
        }

        // The receive listener is removed before logout so no further messages reach the room
        // listener.
        RongIMClient.setOnReceiveMessageListener(null);
        RongIMClient.getInstance().logout();

        // Null until releaseResources has run at least once.
        if (customNotificationObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        }

        loginState = LoginState.UNLOGIN;
    }

    @Override
    protected void doEnterRoom(String userId, final String roomId) {
        // roomState is set synchronously to ENTERING; the join result arrives later through the
        // callback.
        final long startTime = System.currentTimeMillis();
        roomState = RoomState.ENTERING;
        RongIMClient.getInstance().joinExistChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                CommonUtils.logError(TAG, "融云进入房间成功");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ENTERED is always recorded, while the listener is told only if the
                        // requested room is still the current one.
                        roomState = RoomState.ENTERED;
                        if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                            if (roomListener != null) {
                                roomListener.onEnterSuccess();
                            }
                        }

                        // 统计指标
                        enterTime = System.currentTimeMillis();
                        // enterTime is set here so leaveRoomInternal can measure the stay for the
                        // break-rate statistic.
                        sendEnterRoomMessage();
                        logEnterChatRoomSuccess(ChannelNames.imRongyunChannel, "融云进入房间成功", userId, roomId, startTime, enterTime);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                // Unlike success, this callback is not posted to the handler and runs on the SDK's
                // callback thread.
                CommonUtils.logError(TAG, "融云进入房间失败: " + code.getValue());

                final long endTime = System.currentTimeMillis();
                logEnterChatRoomFailure(ChannelNames.imRongyunChannel, "融云进入房间失败", startTime, endTime, code.getValue());

                // Only these four codes are treated as final; any other code leaves roomState at
                // ENTERING.
                if (RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST.equals(code) ||
                        RongIMClient.ErrorCode.RC_CHATROOM_IS_FULL.equals(code) ||
                        RongIMClient.ErrorCode.RC_CHATROOM_ILLEGAL_ARGUMENT.equals(code) ||
                        RongIMClient.ErrorCode.KICKED_FROM_CHATROOM.equals(code)) {
                    if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                        if (roomListener != null) {
                            // roomState moves to NOT_ENTERED only when a matching listener exists
                            // to be told.
                            roomState = RoomState.NOT_ENTERED;
                            roomListener.onError(code.getValue());
                        }
                    }
                }
            }
        });

    }

    /**
     * Mutes the message's receiver in the current room for muteDuration through
     * ApiClient2.addMuted; the duration is sent as a decimal string.
     */
    @Override
    protected void sendDelayedMessage(final RoomMessage message, final long muteDuration) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        params.put("muteDuration", "" + muteDuration);
        ApiClient2.addMuted(params).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                CommonUtils.logError(TAG, "禁言用户: " + baseResult.code);
                muteRetryCount = 0;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only timeouts are retried; other failures are just logged and leave
                        // muteRetryCount as it is.
                        if (throwable instanceof SocketTimeoutException) {
                            CommonUtils.logError(TAG, "网络超时请重试");
                            muteRetryCount++;
                            // Example: the first timeout makes the count 1 and retries, the second
                            // makes it 2 and retries, the third makes it 3 and the counter resets
                            // with no further request.
                            if (muteRetryCount < MAX_RETRY_NUM) {
                                sendDelayedMessage(message, muteDuration);
                            } else {
                                muteRetryCount = 0;
                            }
                        } else {
                            CommonUtils.logError(TAG, "禁言失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Lifts a mute on the message's receiver through ApiClient2.removeMuted, always sending
     * muteDuration as "1", with the same timeout retry scheme as muting.
     */
    @Override
    protected void sendLiveAlert(final RoomMessage message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        params.put("muteDuration", "1");
        ApiClient2.removeMuted(params).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                CommonUtils.logError(TAG, "取消禁言: " + baseResult.code);
                unmuteRetryCount = 0;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (throwable instanceof SocketTimeoutException) {
                            CommonUtils.logError(TAG, "网络超时请重试");
                            unmuteRetryCount++;
                            if (unmuteRetryCount < MAX_RETRY_NUM) {
                                sendLiveAlert(message);
                            } else {
                                unmuteRetryCount = 0;
                            }
                        } else {
                            CommonUtils.logError(TAG, "取消禁言失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Blacklists the userId argument rather than the message receiver; failures are logged once
     * and never retried.
     */
    @Override
    protected void sendTargetedMessage(final RoomMessage message, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("roomId", roomId);
        ApiClient2.addBlacklist(params).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                CommonUtils.logError(TAG, "加入黑名单: " + baseResult.code);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof SocketTimeoutException) {
                    CommonUtils.logError(TAG, "网络超时请重试");
                } else {
                    CommonUtils.logError(TAG, "加入黑名单失败");
                }
            }
        });
    }

    /**
     * Kicks the message's receiver through ApiClient2.addKick, retrying on timeout up to
     * MAX_RETRY_NUM requests.
     */
    @Override
    protected void sendLiveAlertSecond(final RoomMessage message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", message.getRecieverId());
        params.put("roomId", roomId);
        ApiClient2.addKick(params).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult baseResult) {
                CommonUtils.logError(TAG, "踢出成员: " + baseResult.code);
                kickRetryCount = 0;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // This retry runs directly in the error callback instead of being posted to the
                // handler as the mute retries are.
                if (throwable instanceof SocketTimeoutException) {
                    CommonUtils.logError(TAG, "网络超时请重试");
                    kickRetryCount++;
                    if (kickRetryCount < MAX_RETRY_NUM) {
                        sendLiveAlertSecond(message);
                    } else {
                        kickRetryCount = 0;
                    }
                } else {
                    CommonUtils.logError(TAG, "踢人失败");
                }
            }
        });
    }

    @Override
    protected void sendRoomMessage(final RoomMessage roomMessage) {
        // The RoomMessage is wrapped in the registered custom content type and addressed to
        // roomName as a chat-room conversation.
        RongyunMessage msg = new RongyunMessage(roomMessage);
        Message rongMsg = Message.obtain(roomName, Conversation.ConversationType.CHATROOM, msg);

        // Both push fields are passed as null; only success and error change anything, the other
        // callbacks just log.
        RongIMClient.getInstance().sendMessage(rongMsg, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                CommonUtils.logError(TAG, "sendMsg-onProgress");
            }

            @Override
            public void onCanceled(Message message) {
                CommonUtils.logError(TAG, "sendMsg-onCanceled");
            }

            @Override
            public void onAttached(Message message) {
                CommonUtils.logError(TAG, "sendMsg-onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results for a room the user has since left or switched away from are
                        // dropped.
                        if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                            if (roomListener != null) {
                                // A sent message is also passed to onMessage, so it shows up
                                // in the local live feed.
                                roomListener.onMessageSent(roomMessage);
                                roomListener.onMessage(roomMessage);
                                CommonUtils.logError(TAG, "消息发送成功");
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(Message message, final RongIMClient.ErrorCode errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                            if (roomListener != null) {
                                // The listener receives the original RoomMessage together with the
                                // SDK error value.
                                roomListener.onMessageWithCode(roomMessage, errorCode.getValue());
                                CommonUtils.logError(TAG, "消息发送失败-errorCode: " + "errorCode: " + errorCode.getValue() + "; errorMsg: " + errorCode.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void leaveRoomInternal() {
        // Without a roomName there is nothing to quit and the statistics stay untouched.
        if (roomName != null) {
            // The leave notice is sent before quitChatRoom is called; the quit result is only
            // logged.
            sendLeaveRoomMessage();
            RongIMClient.getInstance().quitChatRoom(roomName, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    CommonUtils.logError(TAG, "融云退出房间成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode code) {
                    CommonUtils.logError(TAG, "融云退出房间失败-errorCode: " + code.getValue());
                }
            });

            // Skipped when the room was never entered successfully, since enterTime is still 0.
            if (enterTime > 0) {
                long durMillis = System.currentTimeMillis() - enterTime;
                CommonUtils.logError(TAG, "IM在房间停留时间：" + durMillis);
                // Example: a 30 minute stay is 1,800,000 ms, or 0.5 h; with breakCount 2 the rate
                // is 4.0 and 4 is reported to the UMENG provider.
                float durHours = (float) durMillis / (3600 * 1000);
                float rate = (float) breakCount / durHours;

                AnalyticsHelper.reportEventWithCount(AnalyticsHelper.AnalyticsProvider.UMENG, "rc_im_break_times_per_hour", Math.round(rate));
            }

            // Both values are reset even if no report was made, so the next room starts fresh.
            enterTime = 0;
            breakCount = 0;
        }
    }

    @Override
    protected void releaseResources() {
        // Each call creates and registers a new observer and replaces the field, so clearSession
        // only unregisters the most recent one.
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // Notifications without content are ignored; the rest go to the same
                // system-message handling as Rong system messages.
                if (notification == null || TextUtils.isEmpty(notification.getContent())) {
                    return;
                }
                handleSystemMessage(notification.getContent());
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    /**
     * 设置连接状态变化的监听器.
     */
    private void registerConnectionListener() {
        // Registered after a successful login; every status change is posted to the handler before
        // it touches login or room state.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(final RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                CommonUtils.logError(TAG, "链接状态监听-connectionStatus: code: " + connectionStatus.getValue() + "; msg:" + connectionStatus.getMessage());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (connectionStatus) {
                            case CONNECTED: {
                                // A reconnect restores LOGINED; the reconnection log passes 0 as
                                // its start time.
                                loginState = LoginState.LOGINED;
                                final long endTime = System.currentTimeMillis();
                                logReconnectionSuccess(ChannelNames.imRongyunChannel, "重连成功", 0, endTime);

                                // A room waiting for the connection is joined now through
                                // doEnterRoom, which sets roomState to ENTERING, so the recovery
                                // branch below does not also match.
                                if (roomState == RoomState.WAITING && roomName != null) {
                                    doEnterRoom(roomId, roomName);
                                }
                                // A room interrupted by a disconnect is treated as rejoined once
                                // the connection is back, with no new join call.
                                if (roomState == RoomState.RECOVERING) {
                                    if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                                        if (roomListener != null) {
                                            roomState = RoomState.ENTERED;
                                            roomListener.onEnterSuccess();
                                            logChatRoomReconnectionSuccess(ChannelNames.imRongyunChannel, "聊天室重连成功", roomId, roomName, 0, endTime);
                                        }
                                    }
                                }
                                break;
                            }

                            case DISCONNECTED: {
                                final long endTime = System.currentTimeMillis();
                                logConnectionDisconnect(ChannelNames.imRongyunChannel, "断开连接", System.currentTimeMillis(), connectionStatus.getValue());

                                // Only a logged-in session moves to AUTO_LOGINING; UNLOGIN and
                                // other states stay as they are.
                                if (loginState == LoginState.LOGINED) {
                                    loginState = LoginState.AUTO_LOGINING;
                                }
                                if (roomState == RoomState.ENTERED) {
                                    if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                                        if (roomListener != null) {
                                            // RECOVERING is what lets the CONNECTED branch restore
                                            // the room, and each such break feeds breakCount.
                                            roomState = RoomState.RECOVERING;
                                            roomListener.onLeave();
                                            breakCount++;

                                            logChatRoomDisconnect(ChannelNames.imRongyunChannel, "进\u2f0a聊天室后，连接断开", roomId, roomName, endTime, connectionStatus.getValue());
                                        }
                                    }
                                }
                                break;
                            }

                            case CONNECTING:
                                loginState = LoginState.AUTO_LOGINING;
                                break;

                            // This status is only logged; login and room state are left unchanged.
                            case NETWORK_UNAVAILABLE:
                                logConnectionDisconnect(ChannelNames.imRongyunChannel, "网络不可用", System.currentTimeMillis(), connectionStatus.getValue());
                                break;

                            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                                if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                                    // The NOT_ENTERED guard keeps the listener from hearing the
                                    // error twice when both kick-style statuses arrive.
                                    if (roomListener != null && roomState != RoomState.NOT_ENTERED) {
                                        roomState = RoomState.NOT_ENTERED;
                                        roomListener.onError(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue());
                                    }
                                }
                                // forceLogout is skipped when the session is already logged out.
                                if (loginState != LoginState.UNLOGIN) {
                                    forceLogout(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue());
                                }
                                break;

                            case SERVER_INVALID:
                                if (requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                                    if (roomListener != null && roomState != RoomState.NOT_ENTERED) {
                                        roomState = RoomState.NOT_ENTERED;
                                        // Server failure is reported to the listener and to
                                        // forceLogout with the same kicked-offline value as the
                                        // case above; statuses not listed are ignored.
                                        roomListener.onError(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue());
                                    }
                                }
                                if (loginState != LoginState.UNLOGIN) {
                                    forceLogout(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue());
                                }

                                logConnectionDisconnect(ChannelNames.imRongyunChannel, "服务器异常", System.currentTimeMillis(), connectionStatus.getValue());
                                break;
                        }

                    }
                });
            }
        });
    }

    /**
     * 设置接收消息的监听器.
     */
    private void registerMessageListener() {
        // Registered after a successful login and removed again in clearSession.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // The whole message is serialized with Gson on every receive, purely for the log.
                CommonUtils.logError(TAG, "接收到的消息体: " + new Gson().toJson(message));

                RongyunMessage liveMsg;
                Conversation.ConversationType conversationType = message.getConversationType();

                if (conversationType == Conversation.ConversationType.CHATROOM) {
                    // Relies on chat-room content being a RongyunMessage, one of the two types
                    // registered after login; it is delivered only for the current requested room.
                    liveMsg = (RongyunMessage) message.getContent();
                    if (liveMsg != null && requestedRoomId != null && requestedRoomId.equals(currentRoomId)) {
                        if (roomListener != null) {
                            roomListener.onMessage(liveMsg.getLiveMsg());
                        }
                    }
                } else if (conversationType == Conversation.ConversationType.SYSTEM) {
                    // System conversations carry RCSystemMessage content, whose payload goes to
                    // the shared system-message handling; other conversation types are ignored.
                    RCSystemMessage systemMsg = (RCSystemMessage) message.getContent();
                    if (systemMsg != null) {
                        handleSystemMessage(systemMsg.getCustomSystemMsg());
                    }
                }
                return true;
            }
        });
    }
}
