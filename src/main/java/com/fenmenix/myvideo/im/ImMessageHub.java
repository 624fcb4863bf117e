/*
 * Provides one process-wide IM entry point for live rooms, built on a single background
 * HandlerThread. Each public call posts a runnable to that thread, so calls run one at a time and
 * in the order they were posted. Most room messages are built from the cached user profile plus a
 * code and child code. They are then handed to abstract hooks that a subclass implements to do the
 * real login, room entry and sending. Login and room entry share fields (user, token, room ids,
 * login and room state): entering a room reaches doEnterRoom only when loginState is LOGINED, and
 * otherwise only marks the room state WAITING. Logging helpers fill reusable event entities and
 * one shared IMLogBean, then queue it for upload; handleSystemMessage parses private-message
 * notifications and broadcasts them on the message bus.
 */
package com.fenmenix.myvideo.im;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.IMChatRoomDisconnectEntiy;
import com.fenmenix.myvideo.entity.IMChatRoomExitEntity;
import com.fenmenix.myvideo.entity.IMChatRoomReconnectionSucEntity;
import com.fenmenix.myvideo.entity.IMConnectionDisconnectEntity;
import com.fenmenix.myvideo.entity.IMDisconnectExitEntity;
import com.fenmenix.myvideo.entity.IMEnterChatRoomFailEntity;
import com.fenmenix.myvideo.entity.IMEnterChatRoomSucEntity;
import com.fenmenix.myvideo.entity.IMLoginFailEntity;
import com.fenmenix.myvideo.entity.IMLoginSucEntity;
import com.fenmenix.myvideo.entity.IMReconnectionSucEntity;
import com.fenmenix.myvideo.entity.PrivateChatEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.bus.MessageBus;
import com.fenmenix.myvideo.util.cache.NewMessagePrefs;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.exceptionupload.ChannelNames;
import com.fenmenix.myvideo.util.exceptionupload.IMLogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogBean;
import com.fenmenix.myvideo.util.exceptionupload.LogUploader;
import com.fenmenix.myvideo.widget.UserPhotoView;

import org.json.JSONObject;

/**
 * IM实时通信枢纽抽象基类
 * 定义了直播间内IM消息的发送接口，包括公聊、点赞、关注、分享、系统通知等。
 * 管理IM登录状态和房间进入状态。
 * 消息发送操作切换到独立线程执行。
 * 集成IM日志上报，覆盖登录成功/失败、断连/重连、房间进入/退出等事件。
 */
public abstract class ImMessageHub {

    /**
     * Log tag for the CommonUtils error and throwable logs in this class; the upload debug logs
     * use their own tag.
     */
    static final protected String TAG = "imMsg";


    /**
     * Volatile is needed for the double-checked locking in getInstance: without it, another thread
     * could see a non-null reference to an object that is not fully built.
     */
    static private volatile ImMessageHub instance;

    /**
     * Every handler.post in this class runs on the one thread created here, so posted work is
     * serialized.
     */
    protected ImMessageHub() {
        // IM操作统一在独立线程上执行
        mHandlerThread = new HandlerThread("IMThread");
        // The thread must be started before getLooper is called. On a thread that was never
        // started, getLooper returns null, and building the Handler on it would fail.
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 获取IM消息枢纽单例（双重检查锁定模式，实例为LiveImManager）
     */
    static public ImMessageHub getInstance() {
        // The outer null check skips the lock once the instance exists. The inner check under the
        // class lock makes sure two racing threads create only one LiveImManager, which is the
        // concrete subclass behind every caller.
        if (instance == null) {
            synchronized (ImMessageHub.class) {
                if (instance == null)
                    instance = new LiveImManager();
            }
        }
        return instance;
    }

    /**
     * Assigned only inside login2's posted runnable, right before doLogin; this class never reads
     * it.
     */
    protected LoginCallback callback;

    /**
     * IM登录
     * 切换到独立线程执行。
     * @param imName IM用户名
     * @param token  IM登录令牌
     * @param lc     登录回调
     */
    public void login2(final String imName, final String token, final LoginCallback lc) {
        // The fields are assigned on the IM thread before doLogin, so doLogin and anything it
        // triggers see the new user and token. A logout posted later can run only after this
        // runnable returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentUserId = imName;
                mToken = token;
                callback = lc;
                doLogin(imName, token);
            }
        });
    }

    /**
     * IM登出
     * 切换到独立线程清理会话资源。
     */
    public void logout() {
        // Posting clearSession keeps it behind any login or room work already queued, unlike
        // forceLogout.
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearSession();
            }
        });
    }

    /**
     * 强制下线处理
     * 清理会话后通过消息总线通知UI层执行退出流程。
     * @param reason 下线原因码
     */
    protected void forceLogout(int reason) {
        // Unlike logout, this runs clearSession right away on the calling thread. The
        // "im_force_logout" bus event carrying the reason code is posted only after the session is
        // cleared.
        clearSession();
        //通知界面退出
        MessageBus.getInstance().post("im_force_logout", reason);
    }

    /**
     * Starts as UNLOGIN. Nothing in this class writes it after that; resumeRoomEntry only reads it
     * to decide between entering and waiting.
     */
    protected LoginState loginState = LoginState.UNLOGIN;
    public LoginState getLoginState() {
        return loginState;
    }


    /**
     * Set inside enterRoom's runnable and reset to null by leaveRoom after leaveRoomInternal has
     * run.
     */
    protected RoomListener roomListener;
    /**
     * 进入直播间
     * 若IM已登录则直接进入，否则进入WAITING状态。
     * @param roomId 直播间ID（IM房间标识）
     * @param roomName 直播间名称
     * @param listener 房间事件监听器
     */
    public void enterRoom(final String roomId, final String roomName, final RoomListener listener, final String creatorId) {
        // These two fields are written on the IM thread in posting order, so a leaveRoom posted
        // earlier cannot clear this request. requestedRoomId stores creatorId, not roomId.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // All room fields are assigned before resumeRoomEntry because doEnterRoom reads
                // roomId and roomName from these fields, not from the method arguments.
                ImMessageHub.this.roomListener = listener;
                ImMessageHub.this.requestedRoomId = creatorId;
                // currentRoomId gets the same creatorId value, which is what isInRoom compares
                // against. The IM room id goes separately into the roomId field.
                currentRoomId = creatorId;
                ImMessageHub.this.roomId = roomId;
                ImMessageHub.this.roomName = roomName;

                if (currentRoomId.equals(requestedRoomId) && ImMessageHub.this.roomListener != null)
                    ImMessageHub.this.roomListener.onEnterFail();
                
                // Runs on the IM thread here, so it sees the loginState value that is current at
                // this point in the posting order.
                resumeRoomEntry();
            }
        });
    }

    /**
     * 恢复房间进入操作
     * 已登录时进入房间，否则置为WAITING状态。
     */
    protected void resumeRoomEntry() {
        // When logged in, it enters with the stored roomId and roomName and leaves roomState
        // unchanged. Otherwise it marks the entry as pending with WAITING and makes no entry call.
        if (loginState == LoginState.LOGINED) {
            ImMessageHub.this.doEnterRoom(roomId, roomName);
            CommonUtils.logError(TAG, "进入房间中");
        } else {
            CommonUtils.logError(TAG, "未登录状态");
            // WAITING records that an entry was requested before login. Nothing here re-enters by
            // itself; entry happens only through another resumeRoomEntry call.
            roomState = RoomState.WAITING;
        }
    }

    /**
     * 创建公共聊天信息 并 发送
     *
     * @param content
     * @param linkId   链接id ，如果没有传null, 保证传递空的String字符串 ""
     * @param linkName 链接name, 如果没有传null, 保证传递空的String字符串 ""
     */
    public void sendPublicChat(final String content, final String linkId, final String linkName) {
        // Public chat uses code "100" with child code "1001". linkId and linkName become the
        // receiver id and name only when they are non-empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final RoomMessage roomMessage = buildRoomMessage("公聊", content, linkId, linkName, "100", "1001");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 创建赞消息 并 发送
     */
    public void sendPraise() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A praise carries no content and no receiver, only the sender profile and codes
                // "100"/"1003".
                final RoomMessage roomMessage = buildRoomMessage("赞", null, null, null, "100", "1003");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 创建点亮直播间 并 发送
     *
     * @param adContent 跳转的地址
     * @param linkId    链接id ，如果没有传null, 保证传递空的String字符串 ""
     * @param linkName  链接name, 如果没有传null, 保证传递空的String字符串 ""
     */
    public void sendLightUpRoom(final String adContent, final String linkId, final String linkName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The jump address travels as the message content, under child code "0019".
                final RoomMessage roomMessage = buildRoomMessage("点亮直播间", adContent, linkId, linkName, "100", "0019");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 创建关注状态消息 并 发送
     *
     * @param roomId   接收者id，如果没有传null, 保证传递空的String字符串 ""
     * @param roomName 接收者name，如果没有传null, 保证传递空的String字符串 ""
     */
    public void follow(final String roomId, final String roomName) {
        // The second argument is named roomName here but becomes the receiver name; the first
        // becomes the receiver id.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendFollow(roomId, roomName);
            }
        });
    }

    /**
     * Runs on the caller's thread. follow wraps it in a post; calling it directly skips the
     * IM-thread ordering. receiverId gets roomId and receiverName gets userId.
     */
    final void sendFollow(String roomId, String userId) {
        final RoomMessage roomMessage = buildRoomMessage("关注", null, roomId, userId, "100", "0017");
        sendRoomMessage(roomMessage);
    }

    /**
     * Posts sendShare so that a share is ordered with the other IM-thread work.
     */
    public void share(final String remark) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendShare(remark);
            }
        });
    }

    final void sendShare(String remark) {
        // The empty receiver strings fail the TextUtils.isEmpty checks in buildRoomMessage, so the
        // message goes out without a receiver, just as with null.
        final RoomMessage roomMessage = buildRoomMessage("分享", remark, "", "", "100", "0018");
        sendRoomMessage(roomMessage);
    }

    /**
     * 创建结束直播消息 并 发送
     *
     * @param online            实时在线
     * @param maxAccessNumber   历史总人数
     * @param praiseNumber      点赞
     * @param points            点亮积分
     */
    public void endLive(final String online, final String maxAccessNumber, final String praiseNumber, final String points) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The live statistics are written onto the message's extra after building, so they
                // sit beside the sender profile fields. giftNumCount is always sent as "0".
                RoomMessage roomMessage = buildRoomMessage("结束直播", null, null, null, "200", "2002");
                roomMessage.extra.online = online;
                roomMessage.extra.maxAccessNumber = maxAccessNumber;
                roomMessage.extra.praiseNumber = praiseNumber;
                roomMessage.extra.points = points;
                roomMessage.extra.giftNumCount = "0";
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 通知本用户 进入房间了
     */
    public void notifyEnterRoom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only posts to the IM thread; the message itself is built in
                // sendEnterRoomMessage.
                sendEnterRoomMessage();
            }
        });
    }

    protected void sendEnterRoomMessage() {
        // Child code "0001" is the only case in which buildRoomMessage also fills the medal
        // picture, name and spacing. The content keeps its leading space as written.
        final RoomMessage roomMessage = buildRoomMessage("进入房间", " 来了", null, null, "000", "0001");
        sendRoomMessage(roomMessage);
    }

    /**
     * 通知本用户 离开房间了
     */
    public void notifyLeaveRoom() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only posts to the IM thread; the message itself is built in
                // sendLeaveRoomMessage.
                sendLeaveRoomMessage();
            }
        });
    }

    protected void sendLeaveRoomMessage() {
        // The leave message carries no content, under codes "000"/"0005".
        final RoomMessage roomMessage = buildRoomMessage("离开房间", null, null, null, "000", "0005");
        sendRoomMessage(roomMessage);
    }


    /**
     * 通知开启直播和定时通知
     */
    public void sendLiveNotice(final String content, final String roomld, final String userId, final long after) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The given content becomes the title. roomld and userId become the receiver id
                // and name, under codes "400"/"4001".
                final RoomMessage roomMessage = buildRoomMessage(content, null, roomld, userId, "400", "4001");
                long delay = after;
                // A zero or negative delay is replaced with 300. For example, after=0 passes 300
                // to sendDelayedMessage, while after=5000 passes 5000 unchanged.
                if (delay <= 0) {
                    delay = 300;
                }
                // 通知开启直播和定时通知
                sendDelayedMessage(roomMessage, delay);
            }
        });

    }


    /**
     * 通知开启直播循环播放
     */
    public void sendLiveStatusA(final String content, final String roomld, final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the full builder, so the extra carries the whole sender profile; it is sent
                // through sendLiveAlert instead of sendRoomMessage.
                final RoomMessage roomMessage = buildRoomMessage(content, null, roomld, userId, "400", "4006");
                // 通知开启直播循环播放
                sendLiveAlert(roomMessage);
            }
        });

    }

    /**
     * 通知暂停/结束直播循环界面(对应主播)、通知暂停直播间循环界面（对应用户客户端）
     */
    public void sendLiveStatusB(final String content, final String roomld, final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The simple builder puts only levelId, nobilityId and nobilityName in the extra,
                // plus the sender fields. The same roomld is both the receiver id and the target
                // passed to sendTargetedMessage.
                final RoomMessage roomMessage = buildSimpleRoomMessage(content, null, roomld, userId, "400", "4004");
                // 通知暂停/结束直播循环界面
                sendTargetedMessage(roomMessage, roomld);
            }
        });

    }

    /**
     * 通知开启暂停/结束直播循环播放替换用图
     */
    public void sendLiveStatusC(final String content, final String roomld, final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Also uses the simple builder, with child code "4002", and goes out through
                // sendLiveAlertSecond.
                final RoomMessage roomMessage = buildSimpleRoomMessage(content, null, roomld, userId, "400", "4002");
                // 通知开启暂停/结束直播循环播放替换用图
                sendLiveAlertSecond(roomMessage);
            }
        });

    }


    /**
     * 发送暂停直播消息
     */
    public void sendLivePaused() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fixed title and content under codes "200"/"2003"; sendLiveResumed pairs with it
                // using "2004".
                final RoomMessage roomMessage = buildRoomMessage("直播暂停", "连线等待中", null, null, "200", "2003");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 发送恢复直播消息
     */
    public void sendLiveResumed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final RoomMessage roomMessage = buildRoomMessage("直播恢复", null, null, null, "200", "2004");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 发送游戏开始消息
     */
    public void sendGameStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Game start and game end share code "800" and differ only in child code: "8001"
                // here, "8003" in sendGameEnd.
                final RoomMessage roomMessage = buildRoomMessage("游戏开始", null, null, null, "800", "8001");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 发送游戏结束消息
     */
    public void sendGameEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final RoomMessage roomMessage = buildRoomMessage("游戏结束", null, null, null, "800", "8003");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * 发送钻石打赏消息
     */
    public void sendDiamondReward(final String normalGiftConinue, final String linkId, final String linkName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The reward text is the content and the link fields become the receiver, under
                // codes "800"/"8005".
                final RoomMessage roomMessage = buildRoomMessage("打赏主播钻石", normalGiftConinue, linkId, linkName, "800", "8005");
                sendRoomMessage(roomMessage);
            }
        });
    }

    /**
     * Both are set to the same creatorId by enterRoom; leaveRoom clears only requestedRoomId.
     */
    protected String currentRoomId;
    protected String requestedRoomId;

    /**
     * 判断当前用户是否已在指定房间内
     */
    public boolean isInRoom() {
        // Returns true only when roomState is ENTERED, a room was requested, and the requested id
        // equals currentRoomId. After leaveRoom, requestedRoomId is null, so the result is false.
        // The fields are read directly, without posting to the handler.
        if (ImMessageHub.this.roomState != RoomState.ENTERED || requestedRoomId == null || !requestedRoomId.equals(currentRoomId))// 用户没有请求进入房间，或进入的不是请求的房间
            return false;
        else
            return true;
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // leaveRoomInternal runs first, while the listener and ids are still set, and only then is
        // the state reset. Because this is posted, an enterRoom posted afterwards runs after this
        // reset and is not undone by it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                leaveRoomInternal();

                requestedRoomId = null;
                roomListener = null;
                roomState = RoomState.NOT_ENTERED;
            }
        });
    }

    /**
     * Starts as NOT_ENTERED. In this class it is set to WAITING by resumeRoomEntry and back to
     * NOT_ENTERED by leaveRoom.
     */
    protected RoomState roomState = RoomState.NOT_ENTERED;

    public RoomState getRoomState() {
        return roomState;
    }


    /**
     * Not read anywhere in this class.
     */
    final protected int maxRetryCount = 3;

    protected String mToken;
    protected String currentUserId;

    protected String roomId;
    protected String roomName;

    protected Handler handler;

    /**
     * Holds the raw JSON of the latest system message. It is stored before parsing, so it is kept
     * even when parsing fails.
     */
    protected String messageJson;

    /**
     * Not assigned or read in this class.
     */
    protected String serverUrl;

    /**
     * 构造房间消息
     */
    protected RoomMessage buildRoomMessage(String title, String content,
                                           String receiverId, String receiverName, String code, String childCode) {
        // The cached user profile is re-read on every build. When it is null, the message gets no
        // sender fields and an empty extra, but still gets room id, title, content, receiver and
        // codes.
        UserInfoData userInfoData = SettingPreference.getUserInfo(Appli.getContext());
        RoomMessage roomMessage = new RoomMessage();
        final VideoLiveExtra extra = new VideoLiveExtra();
        if (userInfoData != null) {
            // extra.name takes userInfoData.username, and extra.username takes userInfoData.name.
            extra.name = userInfoData.username;
            extra.username = userInfoData.name;
            extra.pic = userInfoData.pic;
            extra.signature = userInfoData.signature;

            // vipStat is turned into a string by concatenation. The same string is also used as
            // the sender type below.
            extra.vipStat = userInfoData.vipStat + "";
            extra.userid = userInfoData.id;
            extra.levelId = userInfoData.levelId;

            extra.nobilityId = userInfoData.nobilityId;
            extra.nobilityName = userInfoData.nobilityName;
            extra.medal = userInfoData.medal;
            extra.lv = userInfoData.lv;
            extra.mname = userInfoData.mname;
            extra.prefix = userInfoData.prefix;

            // 发送者的id和账号
            roomMessage.setSenderId(userInfoData.id);
            roomMessage.setSenderName(userInfoData.name);
            // 发送者的类型
            roomMessage.setSenderType(userInfoData.vipStat + "");// 直接使用vip状态赋值
            // The same helper call fills medalPic when its last argument is 2 and medalName when
            // it is 1. Any other child code leaves all three medal fields unset.
            if ("0001".equals(childCode)) {//只有是进入房间0001的时候
                extra.medalPic = CommonUtils.getMedalPicOrName(userInfoData.medal, UserPhotoView.modeTwo, 2);
                extra.medalName = CommonUtils.getMedalPicOrName(userInfoData.medal, UserPhotoView.modeTwo, 1);
                extra.medalSpace = userInfoData.medalSpace;
            }
        }
        // Taken from the roomId field set by the latest enterRoom, so it is null before any room
        // has been requested.
        roomMessage.setRoomId(roomId);

        roomMessage.setTitle(title);
        roomMessage.setContent(content);

        // 接收者id
        if (!TextUtils.isEmpty(receiverId)) {
            roomMessage.setRecieverId(receiverId);
        }

        // 接收者name
        if (!TextUtils.isEmpty(receiverName)) {
            roomMessage.setRecieverName(receiverName);
        }

        // 消息码
        roomMessage.setCode(code);
        // 子消息码
        roomMessage.setChildCode(childCode);

        roomMessage.setExtra(extra);

        return roomMessage;
    }
    /**
     * 构造房间消息 简化版
     */
    protected RoomMessage buildSimpleRoomMessage(String title, String content,
                                                 String receiverId, String receiverName, String code, String childCode) {
        // Same layout as buildRoomMessage, but the extra carries only level and nobility data, and
        // medal fields are never filled, whatever the child code.
        UserInfoData userInfoData = SettingPreference.getUserInfo(Appli.getContext());
        RoomMessage roomMessage = new RoomMessage();
        final VideoLiveExtra extra = new VideoLiveExtra();
        if (userInfoData != null) {

            extra.levelId = userInfoData.levelId;
            extra.nobilityId = userInfoData.nobilityId;
            extra.nobilityName = userInfoData.nobilityName;

            // 发送者的id和账号
            roomMessage.setSenderId(userInfoData.id);
            roomMessage.setSenderName(userInfoData.name);
            // 发送者的类型
            roomMessage.setSenderType(userInfoData.vipStat + "");// 直接使用vip状态赋值

        }
        // Like the full builder, it takes the room id from the latest enterRoom, not from the
        // receiver arguments.
        roomMessage.setRoomId(roomId);

        roomMessage.setTitle(title);
        roomMessage.setContent(content);

        // 接收者id
        if (!TextUtils.isEmpty(receiverId)) {
            roomMessage.setRecieverId(receiverId);
        }

        // 接收者name
        if (!TextUtils.isEmpty(receiverName)) {
            roomMessage.setRecieverName(receiverName);
        }

        // 消息码
        roomMessage.setCode(code);
        // 子消息码
        roomMessage.setChildCode(childCode);

        roomMessage.setExtra(extra);

        return roomMessage;
    }

    /**
     * 处理系统消息（私信提醒）
     */
    protected void handleSystemMessage(String contentJson) {
        // Only code "600" with child code "6001" is acted on: it builds a PrivateChatEntity, posts
        // it, stores the unread flag and posts three "new message" events. Other codes and child
        // codes are only logged.
        messageJson = contentJson;
        String code;
        try {
            JSONObject contJson = new JSONObject(contentJson);
            // When the "code" key is missing, null or an empty string, the payload is just logged
            // as a generic system notification.
            if (contJson == null || contJson.isNull("code") || TextUtils.isEmpty(contJson.getString("code"))) {
                CommonUtils.logError("PrivateChatmsg", "SystemNotification = " + contentJson);
            } else {
                code = contJson.getString("code");
                if (code.equalsIgnoreCase("600")) {  //私信提醒
                    CommonUtils.logError("PrivateChatmsg", "contentJson = " + contJson);
                    // A "600" message without a usable childCode does nothing more after the log
                    // above.
                    if (!contJson.isNull("childCode") && !TextUtils.isEmpty(contJson.getString("childCode"))) {
                        String childCode = contJson.getString("childCode");
                        if (childCode.equalsIgnoreCase("6001")) {
                            PrivateChatEntity entity = new PrivateChatEntity();
                            // Each field is copied only when present and non-null; absent keys
                            // leave the entity's default value.
                            if (!contJson.isNull("dialogUserId")) {
                                entity.dialogUserId = contJson.getString("dialogUserId");
                            }
                            if (!contJson.isNull("createTime")) {
                                entity.createTime = contJson.getString("createTime");
                            }
                            if (!contJson.isNull("userPic")) {
                                entity.userPic = contJson.getString("userPic");
                            }
                            if (!contJson.isNull("content")) {
                                entity.content = contJson.getString("content");
                            }
                            if (!contJson.isNull("userId")) {
                                entity.userId = contJson.getString("userId");
                            }
                            // The entity goes out first. Then the private-message flag is saved in
                            // NewMessagePrefs, and three boolean events are posted for the
                            // different screens that show the unread marker.
                            MessageBus.getInstance().post("has_new_chat_msg_push_meg", entity);
                            NewMessagePrefs.setPrivateMsg(Appli.getContext(), true);
                            MessageBus.getInstance().post("is_has_new_msg_push", true);
                            MessageBus.getInstance().post("is_has_new_msg_push_main", true);
                            MessageBus.getInstance().post("is_has_new_msg_push_list_meg", true);
                        } else {
                            CommonUtils.logError("PrivateChatmsg", "UnSupport childCode = " + childCode);
                        }
                    }
                } else {
                    CommonUtils.logError(TAG, "UnSupport System msg code = " + code);
                }
            }
        } catch (Exception e) {
            // Catches both a null or malformed payload, which fails in the JSONObject constructor,
            // and any getString failure; nothing is posted in those cases.
            CommonUtils.logThrowable(TAG, "System msg parse error", e);
        }
    }

    // 创建直播IM登陆成功bean
    protected IMLoginSucEntity loginSucEntity;
    // 创建直播IM登陆失败bean
    protected IMLoginFailEntity loginFailEntity;

    // 直播IM的连接断开bean
    protected IMConnectionDisconnectEntity connectionDisconnectEntity;
    // 直播IM的重连成功bean
    protected IMReconnectionSucEntity reconnectionSucEntity;
    // 直播IM的断开退出bean
    protected IMDisconnectExitEntity disconnectExitEntity;

    // 创建直播IM进入房间成功bean
    protected IMEnterChatRoomSucEntity enterChatRoomSucEntity;
    // 创建直播IM进入房间失败bean
    protected IMEnterChatRoomFailEntity enterChatRoomFailEntity;
    // 直播IM房间的连接断开bean
    protected IMChatRoomDisconnectEntiy chatRoomDisconnectEntity;
    // 直播IM房间的重连成功bean
    protected IMChatRoomReconnectionSucEntity chatRoomReconnectionSucEntity;
    // 直播IM的退出房间bean
    protected IMChatRoomExitEntity chatRoomExitEntity;

    /**
     * Every log helper below overwrites fields on this one bean and enqueues the same logBean
     * wrapper on the IM channel. Fields a helper does not set keep whatever the previous helper
     * left.
     */
    protected IMLogBean imLogBean = new IMLogBean();
    protected LogBean<IMLogBean> logBean = new LogBean<>(ChannelNames.imChannel, imLogBean);

    /**
     * 登录成功bean
     * 直播IM登陆到登陆成功消耗时间
     *
     * @param imName            IM的用户名称
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM连接成功时间
     * @param connectTimes      直播IM连接次数
     */
    protected void logLoginSuccess(String imName, String token, String message, long connectStartTime, long connectFinishTime, int connectTimes) {
        // Each event entity is created lazily on first use and reused afterwards, with only its
        // event-specific fields overwritten on each call.
        if (this.loginSucEntity == null) loginSucEntity = new IMLoginSucEntity();
        this.loginSucEntity.setConnectStartTime(connectStartTime);
        this.loginSucEntity.setConnectFinishTime(connectFinishTime);
        this.loginSucEntity.setConnectTimes(connectTimes);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setToken(token);
        // Event names group by stage: "011"/"012" for login success and failure, "021"–"023" for
        // connection events, "031"/"032" for room entry, and "041"–"043" for in-room events.
        this.imLogBean.setEventName("011");
        this.imLogBean.setEventData(this.loginSucEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "loginSuc" + logBean.toString());
    }

    /**
     * 登录失败bean
     * 直播IM登陆到登陆失败消耗时间
     *
     * @param imName            IM的用户名称
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM连接结束时间
     * @param errorCode         直播IM登陆失败的错误码
     */
    protected void logLoginFailure(String imName, String token, String message, long connectStartTime, long connectFinishTime, int errorCode) {
        // Same pattern as the success log, but it records an error code instead of a connection
        // count and uses event "012".
        if (this.loginFailEntity == null) loginFailEntity = new IMLoginFailEntity();
        this.loginFailEntity.setConnectStartTime(connectStartTime);
        this.loginFailEntity.setConnectFinishTime(connectFinishTime);
        this.loginFailEntity.setErrorCode(errorCode);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setToken(token);
        this.imLogBean.setEventName("012");
        this.imLogBean.setEventData(this.loginFailEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "loginFail" + logBean.toString());
    }

    /**
     * 连接断开bean
     * 直播IM的连接断开时间
     *
     * @param imName         IM的用户名称
     * @param disconnectTime 直播IM连接断开时间
     * @param errorCode      直播IM连接断开的错误码
     */
    protected void logConnectionDisconnect(String imName, String message, long disconnectTime, int errorCode) {
        // This helper, like the others below, does not set the token, so the uploaded bean still
        // carries the token from the last login log.
        if (this.connectionDisconnectEntity == null)
            connectionDisconnectEntity = new IMConnectionDisconnectEntity();
        this.connectionDisconnectEntity.setDisconnectTime(disconnectTime);
        this.connectionDisconnectEntity.setErrorCode(errorCode);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("021");
        this.imLogBean.setEventData(this.connectionDisconnectEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "connectionDisconnect" + logBean.toString());
    }

    /**
     * 重连成功bean
     * 直播IM连接断开到重连成功的消耗时间
     *
     * @param imName            IM的用户名称
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM重连成功时间
     */
    protected void logReconnectionSuccess(String imName, String message, long connectStartTime, long connectFinishTime) {
        // Records how long reconnection took through start and finish times; no error code is kept
        // for this event.
        if (this.reconnectionSucEntity == null) reconnectionSucEntity = new IMReconnectionSucEntity();
        this.reconnectionSucEntity.setConnectStartTime(connectStartTime);
        this.reconnectionSucEntity.setConnectFinishTime(connectFinishTime);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("022");
        this.imLogBean.setEventData(this.reconnectionSucEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "reconnectionSuc" + logBean.toString());
    }

    /**
     * 取消login操作bean
     * 直播IM退出时间
     *
     * @param imName          IM的用户名称
     * @param cancelLoginTime 直播IM取消login操作时间
     */
    protected void logDisconnectExit(String imName, String message, long cancelLoginTime) {
        // Only the cancel time is recorded, under event "023".
        if (this.disconnectExitEntity == null) disconnectExitEntity = new IMDisconnectExitEntity();
        this.disconnectExitEntity.setCancleLoginTime(cancelLoginTime);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("023");
        this.imLogBean.setEventData(this.disconnectExitEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "disconnectExit" + logBean.toString());
    }

    /**
     * 进入房间成功bean
     * 直播IM连接开始到进入房间成功的消耗时间
     *
     * @param imName            IM的用户名称
     * @param roomId            主播的房间id
     * @param imRoomId          IM房间 id
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM连接成功时间
     */
    protected void logEnterChatRoomSuccess(String imName, String message, String roomId, String imRoomId, long connectStartTime, long connectFinishTime) {
        // Stores both the anchor's room id and the IM room id, so the upload can link the two.
        if (this.enterChatRoomSucEntity == null)
            enterChatRoomSucEntity = new IMEnterChatRoomSucEntity();
        this.enterChatRoomSucEntity.setConnectStartTime(connectStartTime);
        this.enterChatRoomSucEntity.setConnectFinishTime(connectFinishTime);
        this.enterChatRoomSucEntity.setRoomId(roomId);
        this.enterChatRoomSucEntity.setImRoomId(imRoomId);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("031");
        this.imLogBean.setEventData(this.enterChatRoomSucEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "enterChatRoomSuc" + logBean.toString());
    }

    /**
     * 进入房间失败bean
     * 直播IM连接开始到进入房间失败的消耗时间
     *
     * @param imName            IM的用户名称
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM连接结束时间
     * @param errorCode         直播IM连接失败的错误码
     */
    protected void logEnterChatRoomFailure(String imName, String message, long connectStartTime, long connectFinishTime, int errorCode) {
        // Carries no room ids, only timing and the error code, under event "032".
        if (this.enterChatRoomFailEntity == null)
            enterChatRoomFailEntity = new IMEnterChatRoomFailEntity();
        this.enterChatRoomFailEntity.setConnectStartTime(connectStartTime);
        this.enterChatRoomFailEntity.setConnectFinishTime(connectFinishTime);
        this.enterChatRoomFailEntity.setErrorCode(errorCode);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("032");
        this.imLogBean.setEventData(this.enterChatRoomFailEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "enterChatRoomFail" + logBean.toString());
    }

    /**
     * 进入房间断开连接bean
     * 直播IM的连接断开时间
     *
     * @param imName         IM的用户名称
     * @param roomId         主播的房间id
     * @param imRoomId       IM房间 id
     * @param disconnectTime IM断开连接时间
     * @param errorCode      直播IM连接断开的错误码
     */
    protected void logChatRoomDisconnect(String imName, String message, String roomId, String imRoomId, long disconnectTime, int errorCode) {
        // Records the disconnect time, the error code and both room ids, under event "041".
        if (this.chatRoomDisconnectEntity == null)
            chatRoomDisconnectEntity = new IMChatRoomDisconnectEntiy();
        this.chatRoomDisconnectEntity.setDisconnectTime(disconnectTime);
        this.chatRoomDisconnectEntity.setErrorCode(errorCode);
        this.chatRoomDisconnectEntity.setRoomId(roomId);
        this.chatRoomDisconnectEntity.setImRoomId(imRoomId);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("041");
        this.imLogBean.setEventData(this.chatRoomDisconnectEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "chatRoomDisconnect" + logBean.toString());
    }

    /**
     * 重连成功bean
     * 直播IM房间的重连成功bean
     *
     * @param imName            IM的用户名称
     * @param roomId            主播的房间id
     * @param imRoomId          IM房间 id
     * @param connectStartTime  直播IM开始连接时间
     * @param connectFinishTime 直播IM连接成功时间
     */
    protected void logChatRoomReconnectionSuccess(String imName, String message, String roomId, String imRoomId, long connectStartTime, long connectFinishTime) {
        // Same shape as the room-entry success log, but with event "042".
        if (this.chatRoomReconnectionSucEntity == null)
            chatRoomReconnectionSucEntity = new IMChatRoomReconnectionSucEntity();
        this.chatRoomReconnectionSucEntity.setConnectStartTime(connectStartTime);
        this.chatRoomReconnectionSucEntity.setConnectFinishTime(connectFinishTime);
        this.chatRoomReconnectionSucEntity.setRoomId(roomId);
        this.chatRoomReconnectionSucEntity.setImRoomId(imRoomId);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("042");
        this.imLogBean.setEventData(this.chatRoomReconnectionSucEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "chatRoomReconnectionSuc" + logBean.toString());
    }

    /**
     * 退出房间bean
     * 直播IM退出房间时间
     *
     * @param imName             IM的用户名称
     * @param cancelLoginRoomTime 直播IM取消进入房间操作时间
     */
    protected void logChatRoomExit(String imName, String message, long cancelLoginRoomTime) {
        // Only the cancel time is recorded, under event "043".
        if (this.chatRoomExitEntity == null) chatRoomExitEntity = new IMChatRoomExitEntity();
        this.chatRoomExitEntity.setCancleLoginRoomTime(cancelLoginRoomTime);
        this.imLogBean.setImName(imName);
        this.imLogBean.setSignalStrength(String.valueOf(SettingPreference.getSignalStrength(Appli.getContext())));
        this.imLogBean.setMsg(message);
        this.imLogBean.setTimestamp(System.currentTimeMillis());
        this.imLogBean.setEventName("043");
        this.imLogBean.setEventData(this.chatRoomExitEntity);
        LogUploader.getInstance().enqueue(logBean);
        CommonUtils.logDebug("IMLogUpload", "chatRoomExit" + logBean.toString());
    }


    /**
     * 以下为需要子类实现的抽象接口
     */

    // 发送延迟的直播消息
    protected abstract void sendDelayedMessage(RoomMessage roomMessage, long delay);

    // 通知暂停/结束直播循环界面
    protected abstract void sendTargetedMessage(RoomMessage roomMessage, String roomId);

    // 开启直播循环播放
    protected abstract void sendLiveAlert(RoomMessage roomMessage);

    // 开启暂停/结束直播循环播放（替换用图）
    protected abstract void sendLiveAlertSecond(RoomMessage roomMessage);

    /**
     * Called on the IM thread by logout, but directly on the caller's thread by forceLogout.
     */
    protected abstract void clearSession();

    /**
     * Invoked on the IM thread by login2, after currentUserId, mToken and callback have been
     * assigned.
     */
    protected abstract void doLogin(String account, String token);

    /**
     * Called only from resumeRoomEntry, and only when loginState is LOGINED, with the stored
     * roomId and roomName.
     */
    protected abstract void doEnterRoom(String roomId, String roomName);

    /**
     * Called by leaveRoom before requestedRoomId, roomListener and roomState are reset.
     */
    protected abstract void leaveRoomInternal();


    /**
     * Not called anywhere in this class.
     */
    protected abstract void releaseResources();

    /**
     * The common send path for most message builders here; the live-status notices go through the
     * other abstract hooks.
     */
    protected abstract void sendRoomMessage(RoomMessage roomMessage);

    /**
     * The thread created in the constructor; its looper backs the handler that every posted
     * runnable uses.
     */
    protected HandlerThread mHandlerThread;


}
