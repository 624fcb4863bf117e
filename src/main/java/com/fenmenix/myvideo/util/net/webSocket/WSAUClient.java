/*
 * Keeps one shared client that joins a live room's chat over a WebSocket held by WSAUManager. It
 * turns each incoming JSON reply into a Message for the UI Handler, using the H_ constants, and
 * builds the JSON entities the app sends. startPing() must run before openChat(); without it
 * openChat only logs and returns. onOpen starts a 30-second heartbeat driven by run(). onClose
 * either resets all state or calls toReConnection, which waits a growing delay and then calls
 * startPing and openChat again. The flags, counters and the ping Handler below are shared by these
 * callbacks, the send methods and the reconnect path.
 */
package com.fenmenix.myvideo.util.net.webSocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.entity.VideoLiveEntity;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.net.LoginUtils;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.google.gson.Gson;

import de.tavendo.autobahn.WebSocketException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * WS的业务实现接口
 */
public class WSAUClient implements Constant, Runnable {

    /**
     * These values become Message.what for the Handler given to openChat: stringCallback maps
     * server childCode strings to the chat and room values, and the connection callbacks send
     * H_DIS_CONNECT through H_SUCC_CONNECT.
     */
    public static final int H_NO_ROOM = 576;//不存在房间

    public static final int H_CHAT_PUBLIC = 16;//公聊,弹幕消息
    public static final int H_CHAT_PRIVATE = 32;//私聊消息
    public static final int H_CHAT_PRAISE = 48;//点赞

    public static final int H_BROADCAST_SYS = 64;//系统广播
    public static final int H_BROADCAST_ROOM = 80;//房间广播

    public static final int H_ADMIN_BAN = 96;//管理员禁言那人
    public static final int H_ADMIN_KICK = 112;//管理员踢出房间

    public static final int H_COMMEN_USERADD = 128;//用户加入房间
    public static final int H_COMMEN_USERREMOVE = 129;//用户离开房间

    public static final int H_COMMEN_USERNUM = 144;//房间当前人数

    public static final int H_COMMEN_PRAISENUM = 256;//房间点赞收藏数

    public static final int H_COMMEN_HINT = 272;

    public static final int H_CONCERNED_MESSAGE = 577;//关注消息

    public static final int H_CLOSE = 512;//直播主动结束
    public static final int H_GIFT = 624;// 礼物发射成功

    public static final int H_COMMEN_MORELOGN = 608;//另一个人登陆了这个账号

    //------------------ws重连相关-------------------------------

    public static final int H_DIS_CONNECT = 528;//连接已经关闭

    public static final int H_START_RECONNECT = 544;//开始重新链接
    public static final int H_SUCC_RECONNECT = 560;//重新链接成功

    public static final int H_MORE_CONN = 592;//重连次数已超过上限

    public static final int H_SUCC_CONNECT = 640;//连接成功.

    private static final String TAG = "WSManager";

    /**
     * Created on the first getInstance call; the Context from that call is kept for preferences,
     * toasts and network checks, and contexts passed later are ignored.
     */
    private static WSAUClient mInstance;
    private Context mContext;
    private Handler mHandler;//界面控制层

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the instance;
     * reconnect attempts are posted here.
     */
    private Handler mWSHandler;
    private Handler mPingHander;
    private Runnable mPingRunnable;


    private String mRoomId;
    /**
     * Set by openChat and reset to -1 by a code 1 close; toReConnection turns it back into the
     * isHostPlayer argument, and -1 becomes false.
     */
    private int mIsHostPlayer = -1;//主播1 观众0

    /**
     * True while a heartbeat callback is scheduled on mPingHander, so the 30-second loop is never
     * posted twice.
     */
    private boolean isPingRun = false;

    /**
     * Reconnect backoff: NOW_TIMEOUT is the delay of the next attempt, and after each scheduled
     * attempt NEXT_TIMEOUT doubles and is added to it. From 5000/30000 the delays run 30000,
     * 40000, 60000, 100000, 180000 and 340000, then NOW_TIMEOUT reaches 660000 and passes the
     * 600000 cap.
     */
    private int NEXT_TIMEOUT = 5000;
    private int NOW_TIMEOUT = 30000;

    /**
     * Counts unplanned closes with codes 2, 3 and 6; toReConnection compares it with
     * CONNECTION_MAX_NUM, which openChat sets by role.
     */
    private int CONNECTION_NUM_NOW = 0;
    private int CONNECTION_MAX_NUM = 1;
    /**
     * True from the moment a retry is scheduled until the next onOpen or retried close. While
     * true, toReConnection schedules nothing more, and onOpen sends H_SUCC_RECONNECT instead of
     * H_SUCC_CONNECT.
     */
    private boolean isStartReConnection = false;

    /**
     * Makes sure H_MORE_CONN reaches the UI only once until startPing or a code 1 close clears it.
     */
    private boolean isSendMoreConnection = false;
    /**
     * Marks a close as intended (closeChat or a no-room reply), so onClose resets or ignores it
     * instead of retrying; onOpen clears it.
     */
    private boolean isServerCloseSocket = false;

    private WSAUClient(Context context) {
        mContext = context;
        mWSHandler = new Handler();
    }

    /**
     * Double-checked creation under the class lock; every later call returns the same object.
     */
    public static WSAUClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WSAUClient.class) {
                if (mInstance == null) {
                    mInstance = new WSAUClient(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启心跳模式
     */
    public WSAUClient startPing() {
        // Makes a fresh Handler and uses this object as the heartbeat Runnable. Nothing is
        // scheduled here; onOpen or rePing posts the first tick.
        if (mPingHander == null || !isPingRun) {
            this.mPingHander = new Handler();
            this.mPingRunnable = this;
        }
        // Once the retry limit has been passed, a new startPing call restores the count and the
        // once-only flag. Example: a viewer at count 2 (> 1) gets count 0, so the next openChat
        // has its retry back.
        if (CONNECTION_NUM_NOW > CONNECTION_MAX_NUM) {
            CONNECTION_NUM_NOW = 0;
            isSendMoreConnection = false;
        }
        return mInstance;
    }

    /**
     * 打开聊天链接
     *
     * @param isHostPlayer 主播
     */
    public void openChat(final boolean isHostPlayer, final String roomId, final Handler handler) {
        // mPingHander is set only in startPing and is nulled by endPing, retries and code 1
        // closes, so each of those needs a new startPing before openChat.
        if (mPingHander == null) {
            Utils.log("WSManager", "请开启心跳模式 startPing()");
            return;
        }
        // A host gets no retry (the first failure makes count 1 > 0); a viewer gets one (count 1
        // retries, count 2 stops).
        if (isHostPlayer) {//主播
            this.CONNECTION_MAX_NUM = 0;
        } else {//观众
            this.CONNECTION_MAX_NUM = 1;
        }
        this.mIsHostPlayer = isHostPlayer ? 1 : 0;
        this.mRoomId = roomId;
        this.mHandler = handler;
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        // Logged-in users add uid and access_token to the query string; guests connect with roomId
        // alone.
        if (SettingPreference.isLogin(mContext)) {
            map.put("uid", SettingPreference.getUserInfoData(mContext).id);
            map.put("access_token", SettingPreference.getToken(mContext));
        }
        String str = createGET(map);
        Utils.log(TAG, "连接地址: " + NetConfig.CHAT_URL + str);

        WSAUManager.getInstance().openMsgQueue(5).open(
                NetConfig.CHAT_URL + str, new WSAUManager.MsgCallBackListener() {
                    @Override
                    public void onOpen() {
                        isServerCloseSocket = false;
                        if (isHostPlayer) sendStartLive();//主播
                        NOW_TIMEOUT = 30000;
                        // The guard stops a repeated onOpen from starting a second heartbeat loop;
                        // it also means the success message is sent only when the heartbeat starts
                        // here.
                        if (mPingHander != null && !isPingRun) {
                            isPingRun = true;
                            if (isStartReConnection) {
                                isStartReConnection = false;
                                Message message = new Message();
                                message.what = WSAUClient.H_SUCC_RECONNECT;
                                if (mHandler != null) mHandler.sendMessage(message);
                                Log.e(TAG, "重新连接成功");
                            } else {
                                Message message = new Message();
                                message.what = WSAUClient.H_SUCC_CONNECT;
                                if (mHandler != null) mHandler.sendMessage(message);
                            }
                            mPingHander.postDelayed(mPingRunnable, 30000);
                        }
                    }

                    @Override
                    public void stringCallback(String msg) {
                        Message message = new Message();
                        Gson gson = new Gson();
                        // Every reply is parsed into VideoLiveEntity and dispatched only by its
                        // childCode string.
                        VideoLiveEntity videoLiveEntity = gson.fromJson(msg, VideoLiveEntity.class);
                        // "4003" and "0009" become H_NO_ROOM, and the close is marked intended so
                        // the socket close that may follow is not retried; nothing else in this
                        // method runs for them.
                        if (TextUtils.equals(videoLiveEntity.childCode, "4003") || TextUtils.equals(videoLiveEntity.childCode, "0009")) {
                            message.what = WSAUClient.H_NO_ROOM;
                            message.obj = videoLiveEntity;
                            if (WSAUClient.this.mHandler != null) {
                                WSAUClient.this.mHandler.sendMessage(message);
                            }
                            isServerCloseSocket = true;
                            return;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "2002")) {
                            // "2002" becomes H_CLOSE; closeChat marks the close as intended, and
                            // the entity is still forwarded below.
                            message.what = WSAUClient.H_CLOSE;
                            closeChat();
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "1001")) {
                            message.what = WSAUClient.H_CHAT_PUBLIC;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "1002")) {
                            message.what = WSAUClient.H_CHAT_PRIVATE;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "1003")) {
                            message.what = WSAUClient.H_CHAT_PRAISE;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "3001")) {
                            message.what = WSAUClient.H_BROADCAST_SYS;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "3002")) {
                            message.what = WSAUClient.H_BROADCAST_ROOM;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "4001")) {
                            message.what = WSAUClient.H_ADMIN_BAN;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "4002")) {
                            message.what = WSAUClient.H_ADMIN_KICK;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0001")) {
                            message.what = WSAUClient.H_COMMEN_USERADD;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0005")) {
                            message.what = WSAUClient.H_COMMEN_USERREMOVE;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0002")) {
                            message.what = WSAUClient.H_COMMEN_USERNUM;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0003")) {
                            message.what = WSAUClient.H_COMMEN_PRAISENUM;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0006")) {
                            message.what = WSAUClient.H_COMMEN_HINT;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0008")) {
                            message.what = WSAUClient.H_COMMEN_MORELOGN;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "0010")) {
                            message.what = WSAUClient.H_CONCERNED_MESSAGE;
                        } else if (TextUtils.equals(videoLiveEntity.childCode, "5001")) {
                            message.what = WSAUClient.H_GIFT;
                        }
                        if (videoLiveEntity.extra != null && videoLiveEntity.extra.beans != null) Log.d("glc", videoLiveEntity.extra.beans);
                        // For a childCode not listed above, message.what stays 0, and the entity
                        // still reaches the UI Handler with what 0.
                        message.obj = videoLiveEntity;
                        if (WSAUClient.this.mHandler != null) {
                            WSAUClient.this.mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFail(WebSocketException e) {
                        String msg;
                        // An exception without a message falls back to its stack-trace text, so
                        // the substring check below still has text to search.
                        if (e.getMessage() == null) {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            e.printStackTrace(pw);
                            msg = sw.toString();
                        } else {
                            msg = e.getMessage();
                        }
                        // Only an "already connected" failure is handled: the socket is closed
                        // (marked intended) and a retry is requested. Every other failure is
                        // ignored here.
                        if (msg.contains("already connected")) {
                            closeChat();
                            toReConnection();
                        }
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        Message message = new Message();
                        // Code 3 retries unless the close was intended, and then falls through to
                        // the full reset of code 1. Codes 2 and 6 retry, but do not reset when the
                        // close was intended. All other codes are ignored.
                        switch (code) {
                            case 3:
                                if (!isServerCloseSocket) {
                                    // The count goes up before toReConnection so its limit check
                                    // sees this failure. Because toReConnection runs first,
                                    // H_START_RECONNECT or H_MORE_CONN is queued before
                                    // H_DIS_CONNECT.
                                    CONNECTION_NUM_NOW++;
                                    if (isStartReConnection) {
                                        // Clearing the flag lets toReConnection schedule a new
                                        // attempt instead of treating the failed one as still
                                        // pending.
                                        isStartReConnection = false;
                                        Utils.log(TAG, "连接失败，准备重连");
                                    }
                                    message.what = H_DIS_CONNECT;
                                    toReConnection();
                                    if (mHandler != null) mHandler.sendMessage(message);
                                    break;
                                }
                                // falls through when the socket was closed on purpose
                            case 1:
                                // Full reset: room, UI Handler and role are dropped, the heartbeat
                                // stops and the counters return to zero. isServerCloseSocket stays
                                // true until the next onOpen, and openChat needs startPing again.
                                mRoomId = null;
                                mHandler = null;
                                mIsHostPlayer = -1;
                                if (mPingHander != null) {
                                    //服务器断开
                                    if (isPingRun) mPingHander.removeCallbacks(mPingRunnable);
                                    isPingRun = false;
                                    mPingHander = null;
                                    mPingRunnable = null;
                                }
                                CONNECTION_NUM_NOW = 0;
                                isSendMoreConnection = false;
                                isServerCloseSocket = true;
                                break;
                            case 2:
                            case 6:
                                // Same retry as code 3, but an intended close only breaks, keeping
                                // the room, role and UI Handler.
                                if (!isServerCloseSocket) {
                                    CONNECTION_NUM_NOW++;
                                    if (isStartReConnection) {
                                        isStartReConnection = false;
                                        Utils.log(TAG, "连接失败，准备重连");
                                    }
                                    toReConnection();
                                    message.what = H_DIS_CONNECT;
                                    if (mHandler != null) mHandler.sendMessage(message);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * 重新连接逻辑
     */
    private void toReConnection() {
        Log.e(TAG, CONNECTION_NUM_NOW + "-----------------------------------------");
        // The limit is exceeded when the count passes the maximum, e.g. a viewer's second
        // unplanned close (2 > 1); the UI then gets H_MORE_CONN once and no further attempt is
        // made.
        if (CONNECTION_NUM_NOW > CONNECTION_MAX_NUM) {
            Utils.log(TAG, "重连次数已经超过" + CONNECTION_MAX_NUM);
            if (!isSendMoreConnection) {
                Message message = new Message();
                message.what = WSAUClient.H_MORE_CONN;
                if (mHandler != null) mHandler.sendMessage(message);
                isSendMoreConnection = true;
            }
        } else if (isStartReConnection) {
            Utils.log(TAG, "重新连接中...");
        } else {
            isStartReConnection = true;
            Utils.log(TAG, "开始尝试重新链接");
            // The heartbeat stops before waiting, so the delayed startPing builds a fresh handler
            // and onOpen can start the loop again.
            if (mPingHander != null) {
                if (isPingRun) mPingHander.removeCallbacks(mPingRunnable);
                isPingRun = false;
                mPingHander = null;
                mPingRunnable = null;
            }
            // Without network, or after the delay has passed 600000 ms, nothing is scheduled but
            // isStartReConnection stays true. Later calls then log "in progress" until a retried
            // close clears the flag.
            if (Utils.checkNetWork(mContext)) {
                if (NOW_TIMEOUT <= 600000) {
                    Message message = new Message();
                    message.what = WSAUClient.H_START_RECONNECT;
                    if (mHandler != null) mHandler.sendMessage(message);
                    // After NOW_TIMEOUT ms, the saved role, room and UI Handler are fed back into
                    // startPing and openChat; a role of -1 is passed as viewer.
                    mWSHandler.postDelayed(() -> {
                        Utils.log(TAG, "正在尝试重新链接");
                        startPing();
                        boolean b = false;
                        if (mIsHostPlayer == 1) {
                            b = true;
                        } else if (mIsHostPlayer == 0) {
                            b = false;
                        }
                        openChat(b, mRoomId, mHandler);
                    }, NOW_TIMEOUT);
                    NEXT_TIMEOUT = NEXT_TIMEOUT * 2;
                    NOW_TIMEOUT += NEXT_TIMEOUT;
                }
            }
        }
    }


    /**
     * 创建连接地址的查询参数
     *
     * @param map 参数
     */
    private String createGET(Map<String, String> map) {
        // Joins the entries as "?k=v&k=v" in HashMap order, values appended as given, then drops
        // the last character. Example: {roomId=7} gives "?roomId=7&", then "?roomId=7". An empty
        // map loses its "?" and gives "", as does null.
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            sb.append("?");
            for (String s : map.keySet()) {
                sb.append(s + "=" + map.get(s));
                sb.append("&");
            }
            sb.delete(sb.toString().length() - 1, sb.toString().length());
        }
        return sb.toString();
    }

    /**
     * 重新开启心跳
     */
    public void rePing() {
        // Restarts the heartbeat after endPing, but only while the socket is open and no loop is
        // already scheduled.
        startPing();
        if (isConnection() && mPingHander != null && !isPingRun) {
            isPingRun = true;
            mPingHander.postDelayed(mPingRunnable, 30000);
        }
    }

    /**
     * 结束心跳
     */
    public void endPing() {
        //本地断开
        if (mPingHander != null) {
            // Stops the heartbeat without closing the socket; because mPingHander becomes null,
            // openChat refuses until startPing runs again.
            if (isPingRun) mPingHander.removeCallbacks(mPingRunnable);
            isPingRun = false;
            mPingHander = null;
            mPingRunnable = null;
        }
    }

    /**
     * 发送消息
     */
    private void sendMsg(VideoLiveEntity videoLiveEntity) {
        // Serializes with Gson and hands the text to WSAUManager; an IOException is only logged,
        // so callers never learn that a send failed.
        try {
            WSAUManager.getInstance().sendMessage(new Gson().toJson(videoLiveEntity));
        } catch (IOException e) {
            Utils.log(TAG, "发送消息失败 " + e.getMessage());
        }
    }

    /**
     * 发送公聊，弹幕消息
     */
    public void sendPublicChat(String msg) {
        sendPublicChat("公聊", msg);
    }

    /**
     * 发送公聊，弹幕消息
     */
    public void sendPublicChat(String title, String msg) {
        // Guests are sent to the login screen with a toast and nothing is sent; the same gate is
        // used by the other user actions below.
        if (isLogin())
            sendMsg(createEntity(title, msg, null, null, "100", "1001"));
    }

    /**
     * 发送私聊消息
     */
    public void sendPrivateChat(String msg, String toUid, String toName) {
        sendPrivateChat("私聊", msg, toUid, toName);
    }


    /**
     * 发送私聊消息
     */
    public void sendPrivateChat(String title, String msg, String toUid, String toName) {
        if (isLogin())
            sendMsg(createEntity(title, msg, toUid, toName, "100", "1002"));
    }

    /**
     * 发送点赞
     */
    public void sendPraise() {
        sendPraise("赞");
    }

    /**
     * 发送点赞
     */
    public void sendPraise(String title) {
        if (isLogin())
            sendMsg(createEntity(title, null, null, null, "100", "1003"));
    }

    /**
     * 主动结束直播
     */
    public void sendEndLive() {
        if (isLogin())
            sendMsg(createEntity("结束直播", null, null, null, "200", "2002"));
    }

    /**
     * 发送禁言指令
     */
    public void sendBanned(String title, String toUid, String toName) {
        if (isLogin())
            sendMsg(createEntity(title, null, toUid, toName, "400", "4001"));
    }

    /**
     * 踢出房间
     */
    public void sendKick(String title, String toUid, String toName) {
        if (isLogin())
            sendMsg(createEntity(title, null, toUid, toName, "400", "4002"));
    }

    /**
     * 发送心跳反馈
     */
    public void sendPing() {
        // Has no login check, so the heartbeat also works for guests; run() calls it every 30
        // seconds while connected.
        sendMsg(createEntity("心跳", null, null, null, "000", "0004"));
    }


    /**
     * 开始直播
     */
    private void sendStartLive() {
        if (isLogin())
            sendMsg(createEntity("开始直播", null, null, null, "200", "2001"));
    }

    public void sendAttentionMessage(String content, String toUid, String toName) {
        // Sent without any login or connection check.
        sendMsg(createEntity("关注成功", content, toUid, toName, "000", "0010"));
    }

    /**
     * 礼物赠送
     */
    public void sendGift(String giftId, String giftNum, String toUid, String toName) {
        // Checks only that the socket is open, not login. The gift id, count and sender name go
        // into extra, next to the user fields filled by createEntity.
        if (isConnection()) {
            VideoLiveEntity videoLiveEntity = createEntity("礼物", "", toUid, toName, "500", "5001");
            if (videoLiveEntity != null) {
                videoLiveEntity.extra.giftId = giftId;
                videoLiveEntity.extra.number = giftNum;
                UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
                if (userInfoData != null) {
                    videoLiveEntity.extra.name = userInfoData.name;
                }
            }
            sendMsg(videoLiveEntity);
        }
    }

    /**
     * 创建聊天传输实体
     *
     * @param title     标题
     * @param msg       消息
     * @param toId      消息接受者ID
     * @param toName    消息接受者NAME
     * @param code      code
     * @param childCode 子code
     */
    private VideoLiveEntity createEntity(String title, String msg, String toId, String toName, String code, String childCode) {
        // Sender fields come from the stored user; with no stored user they stay null and extra
        // stays empty. vipStat + "" turns the number into text.
        UserInfoData userInfoData = SettingPreference.getUserInfoData(mContext);
        VideoLiveExtra videoLiveExtra = new VideoLiveExtra();
        if (userInfoData != null) {
            videoLiveExtra.username = userInfoData.name;
            videoLiveExtra.pic = userInfoData.pic;
            videoLiveExtra.signature = userInfoData.signature;
            videoLiveExtra.vipStat = userInfoData.vipStat + "";
            videoLiveExtra.userid = userInfoData.id;
        }
        VideoLiveEntity videoLiveEntity = new VideoLiveEntity();
        videoLiveEntity.senderId = userInfoData == null ? null : userInfoData.id;
        videoLiveEntity.senderName = userInfoData == null ? null : userInfoData.name;
        videoLiveEntity.senderType = userInfoData == null ? null : userInfoData.vipStat + "";
        // Null when no room has been opened, or after a code 1 close has cleared it.
        videoLiveEntity.roomId = mRoomId;
        videoLiveEntity.title = title;
        videoLiveEntity.content = msg;
        // Receiver fields are set only for non-empty values, so "" and null both leave the
        // entity's defaults.
        if (!TextUtils.isEmpty(toId)) videoLiveEntity.recieverId = toId;
        if (!TextUtils.isEmpty(toName)) videoLiveEntity.recieverName = toName;
        videoLiveEntity.code = code;
        videoLiveEntity.childCode = childCode;
        videoLiveEntity.extra = videoLiveExtra;
        return videoLiveEntity;
    }

    /**
     * 关闭聊天
     */
    public void closeChat() {
        // The flag is set before disconnecting so onClose takes the no-retry path: a full reset
        // for codes 1 and 3, nothing for 2 and 6.
        isServerCloseSocket = true;
        WSAUManager.getInstance().disConnection();
    }

    public boolean isServiceShutdown() {
        return WSAUManager.getInstance().isServiceShutdown();
    }

    public boolean isConnection() {
        return WSAUManager.getInstance().isOpen();
    }

    private boolean isLogin() {
        // Besides returning the state, a guest is shown a toast and sent to the login screen, so
        // each send method has this side effect.
        boolean isLogin = SettingPreference.isLogin(mContext);
        if (!isLogin) {
            Toast.makeText(mContext, "您还未登陆", Toast.LENGTH_SHORT).show();
            LoginUtils.openLoginActivity(mContext);
        }
        return isLogin;
    }

    @Override
    public void run() {
        // Each tick sends a heartbeat only while the socket is open, then reposts itself. endPing
        // and the close paths remove the pending tick and null mPingRunnable, which ends the loop.
        if (isConnection()) {
            sendPing();
        }
        if (mPingRunnable != null) {
            mPingHander.postDelayed(mPingRunnable, 30000);
        }
    }

}
