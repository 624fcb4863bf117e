/*
 * Keeps one app-wide chat connection to a live room. openChat builds the chat URL from the room id
 * and, when logged in, the user id and token, then opens it through WSManager. Each incoming JSON
 * frame becomes an Android Message, whose what is chosen by the frame's childCode, and is posted
 * to the caller's Handler. Outgoing actions build a VideoLiveEntity with createEntity and send it
 * as JSON through sendMsg. A 15-second heartbeat runs on a WeakHandler bound to the main looper,
 * with this object as the Runnable; startPing must create that handler before openChat, which
 * otherwise only logs. Failures go to onFail, which counts attempts and calls toReConnection to
 * reopen until the limit is passed, while closeChat stops all reconnecting.
 */
package com.fenmenix.myvideo.util.net.webSocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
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

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class WSClient implements Constant , Runnable{

    private static final String TAG = "WSManager";
    private static WSClient mInstance;
    /**
     * Context from the first getInstance call; later calls keep it. It supplies the main looper,
     * the stored preferences and the toasts.
     */
    private Context mContext;
    /**
     * Receiver of every status and chat Message. openChat sets it and onClose clears it, so each
     * send first checks it for null.
     */
    private Handler mHandler;
    /**
     * -1 means no room or state cleared by onClose, 1 means host, 0 means viewer; toReConnection
     * reads it to reopen with the same role.
     */
    private int mIsHostPlayer = -1;

    /**
     * Room of the current chat, used by createEntity for outgoing frames and by toReConnection to
     * reopen; onClose sets it to null.
     */
    private String mRoomId;
    /**
     * Heartbeat task, always this object when set. run() reschedules itself only while this is
     * non-null, so nulling it together with removeCallbacks stops the cycle.
     */
    private Runnable mPingRunnable;
    /**
     * True while a heartbeat is scheduled; it keeps onOpen and rePing from posting a second one.
     */
    private boolean isPingRun = false;
    /**
     * Null until startPing runs; openChat refuses to connect while it is null.
     */
    private WeakHandler mPingHander;

    private int NEXT_TIMEOUT = 5*1000;
    /**
     * Compared with a ten-minute ceiling in toReConnection; every assignment in this class sets it
     * to 15000, so that check passes.
     */
    private int NOW_TIMEOUT = 15*1000;


    private int CONNECTION_NUM_NOW = 0;//已经重连了几次
    /**
     * openChat replaces this with 0 for a host and 3 for a viewer.
     */
    private int CONNECTION_MAX_NUM = 1;//最大重连次数
    private int FIRST_CONNECTION_MAX_NUM = 2;//主播第一次连接时的最大重连次数

    private boolean isStartReConnection = false;//正在重连吗
    private boolean isSendMoreConnection = false;//已经发送了不能再重连的消息吗
    private boolean isServerCloseSocket = false;//服务器主动关闭了Socket吗
    private boolean isFirstCreate = true;//是第一次建立连接吗

    /**
     * 没有房间了---已经连上了服务器，但是房间号错误或者其他
     */
    public static final int H_NO_ROOM = 576;
    /**
     * 关注有新消息
     */
    public static final int H_CONCERNED_MESSAGE = H_NO_ROOM + 1 ;
    /**
     * 重连成功
     */
    public static final int H_SUCC_RECONNECT = 560;
    /**
     * 开始重连
     */
    public static final int H_START_RECONNECT = 544;
    /**
     * 关闭Socket
     */
    public static final int H_CLOSE = 512;
    /**
     * 连接失败  开始重连
     */
    public static final int H_DIS_CONNECT = 528;
    /**
     * 重连次数超过上限，不自动重连，提醒用户手动重连
     */
    public static final int H_MORE_CONN = 592;
    /**
     * 主播第一次连接失败  提醒用户手动重连或者结束直播
     */
    public static final int H_FIRST_MORE_CONN = 597;
    /**
     * 成功连接
     */
    public static final int H_SUCC_CONNECT = 640;
    /**
     * 暂停直播
     */
    public static final int H_LIVE_PAUSE = 656;

    /**
     * 恢复直播
     */
    public static final int H_LIVE_RESTORE = 768;
    /**
     * 主播与后台失去连接
     */
    public static final int H_HOST_BACK_END = 784;

    /**
     * 公聊
     */
    public static final int H_CHAT_PUBLIC = 16;
    /**
     * 私聊
     */
    public static final int H_CHAT_PRIVATE = 32;
    /**
     * 赞
     */
    public static final int H_CHAT_PRAISE = 48;

    // -------------------回执REST-------------
    /**
     * 赞数
     */
    public static final int H_COMMEN_PRAISENUM = 256;

    /**
     * 系统广播消息
     */
    public static final int H_BROADCAST_SYS = 64;

    /**
     * 直播间广播消息
     */
    public static final int H_BROADCAST_ROOM = 80;

    /**
     * 管理员禁言
     */
    public static final int H_ADMIN_BAN = 96;

    /**
     * 管理员踢人
     */
    public static final int H_ADMIN_KICK = 112;

    /**
     * 系统提示
     */
    public static final int H_COMMEN_HINT = 272;

    /**
     * 用户进入
     */
    public static final int H_COMMEN_USERADD = 128;

    /**
     * 用户退出
     */
    public static final int H_COMMEN_USERREMOVE = H_COMMEN_USERADD + 1;

    /**
     * 用户人数
     */
    public static final int H_COMMEN_USERNUM = 144;

    /**
     * 礼物
     */
    public static final int H_GIFT = 624;

    /**
     * 历史消息
     */
    public static final int H_COMMEN_MORELOGN = 608;


    /**
     * Starts true, so nothing reconnects before openChat; closeChat sets it back to true, and
     * onFail and toReConnection skip retrying while it is set.
     */
    private boolean quitChat = true;//是否退出聊天

    /**
     * Private so that instances come only from getInstance.
     */
    private WSClient(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation under the class lock; the context argument matters only on the first
     * call.
     */
    public static WSClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WSClient.class) {
                if (mInstance == null) {
                    mInstance = new WSClient(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置是第一次建立连接
     */
    public WSClient firstCreate() {
        // Marks the next connection as the first, so a host's failures use
        // FIRST_CONNECTION_MAX_NUM and end in H_FIRST_MORE_CONN instead of H_CLOSE; onOpen clears
        // it again.
        isFirstCreate = true;
        return mInstance;
    }

    /**
     * 设置心跳之后再连接OPEN_CHAT()操作才能开始需要连接socket时调用
     */
    public WSClient startPing() {


        try {
            // A new WeakHandler is made when none exists or no heartbeat is running, so an idle
            // handler is replaced rather than reused; the runnable is this object's run().
            if (mPingHander == null || !isPingRun) {
                mPingHander = new WeakHandler(mContext.getMainLooper());
                mPingRunnable = this;
            }
            // Once the retry budget has been exceeded, a new startPing clears the count and the
            // one-shot warning flag, so a manual reconnect gets the full budget again. Example: a
            // viewer with limit 3 and count 4 goes back to 0.
            if (CONNECTION_NUM_NOW > retryLimit()) {
                CONNECTION_NUM_NOW = 0;
                isSendMoreConnection = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return mInstance;
    }

    /**
     * 开始根据roomId进行聊天
     */
    public void openChat( final boolean isHostPlayer,String roomId, final Handler handler) {
        //开始聊天，允许重连
        quitChat = false;


        // openChat depends on startPing having run first; without the handler no socket is opened
        // and the caller receives no Message.
        if (mPingHander == null) {
            Utils.log(TAG, "请开启心跳模式 startPing()");
        } else {

            // A host gets no automatic retries once past the first connection; a viewer gets
            // three.
            if (isHostPlayer) {
                CONNECTION_MAX_NUM = 0;
            } else {
                CONNECTION_MAX_NUM = 3;
            }
            mIsHostPlayer = isHostPlayer ? 1 : 0;
            mRoomId = roomId;
            mHandler = handler;
            final Map<String, String> params = new HashMap<String, String>();
            params.put("roomId", roomId);
            // Only a logged-in user adds uid and access_token to the query; others join with
            // roomId alone.
            if (SettingPreference.isLogin(mContext)) {
                params.put("uid", SettingPreference.getUserInfoData(mContext).id);
                params.put("access_token", SettingPreference.getToken(mContext));
            }


            String str = createGET(params);

            Utils.log(TAG, "连接地址: " + NetConfig.CHAT_URL + " roomId=" + roomId);

            // The connection is handed to the shared WSManager. The callbacks below serve this
            // open attempt and use the host flag captured from this call.
            WSManager.getInstance().openMsgQueue(5).open(NetConfig.CHAT_URL + str, new WSManager.MsgCallBackListener() {
                @Override
                public void onOpen() {
                    // A successful open ends the first-connection phase and zeroes the retry
                    // count, so later failures count again from one.
                    isFirstCreate = false;
                    isServerCloseSocket = false;
                    CONNECTION_NUM_NOW = 0;
                    if (isHostPlayer) {
                        sendStartLive();//向服务器发送直播消息
                    }
                    //重置超时时间
                    NOW_TIMEOUT = 15 * 1000;

                    // The heartbeat and the success Message are posted only if no heartbeat is
                    // already scheduled. isStartReConnection, set by toReConnection, chooses
                    // between H_SUCC_RECONNECT and H_SUCC_CONNECT.
                    if (mPingHander != null) {
                        if (!isPingRun) {
                            isPingRun = true;
                            if (isStartReConnection) {
                                isStartReConnection = false;
                                //直播连接成功
                                Message message = new Message();
                                message.what = WSClient.H_SUCC_RECONNECT;

                                if (mHandler != null) {
                                    mHandler.sendMessage(message);
                                }

                                Log.e(TAG, "重新连接成功");

                            } else {
                                Message message = new Message();
                                message.what = WSClient.H_SUCC_CONNECT;

                                if (mHandler != null) {
                                    mHandler.sendMessage(message);
                                }
                            }
                            // First heartbeat comes after 15 s; run() then reschedules itself at
                            // the same interval.
                            mPingHander.postDelayed(mPingRunnable, 15 * 1000);
                        }
                    }
                }

                @Override
                public void stringCallback(String msg) {
                    Message message = new Message();
                    // Every frame is parsed as a VideoLiveEntity; its childCode picks the Message
                    // type and the entity itself travels in obj.
                    VideoLiveEntity entity = new Gson().fromJson(msg, VideoLiveEntity.class);

                    // Room-not-found codes mark the socket as server-closed, so the failure that
                    // follows is filtered in onFail, and return before the shared send below.
                    if (TextUtils.equals(entity.childCode, "4003") ||
                            TextUtils.equals(entity.childCode, "0009")) {
                        message.what = WSClient.H_NO_ROOM;
                        message.obj = entity;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                        isServerCloseSocket = true;
                        return;
                    } else if (TextUtils.equals(entity.childCode, "2002")) {
                        // End-of-live stops reconnecting and closes the socket, then still
                        // delivers H_CLOSE with the entity.
                        message.what = H_CLOSE;
                        closeChat();
                    } else if (TextUtils.equals(entity.childCode, "1001")) {
                        message.what = WSClient.H_CHAT_PUBLIC;
                    } else if (TextUtils.equals(entity.childCode, "1002")) {
                        message.what = WSClient.H_CHAT_PRIVATE;
                    } else if (TextUtils.equals(entity.childCode, "1003")) {
                        message.what = WSClient.H_CHAT_PRAISE;
                    } else if (TextUtils.equals(entity.childCode, "3001")) {
                        message.what = WSClient.H_BROADCAST_SYS;
                    } else if (TextUtils.equals(entity.childCode, "3002")) {
                        message.what = WSClient.H_BROADCAST_ROOM;
                    } else if (TextUtils.equals(entity.childCode, "4001")) {
                        message.what = WSClient.H_ADMIN_BAN;
                    } else if (TextUtils.equals(entity.childCode, "4002")) {
                        message.what = WSClient.H_ADMIN_KICK;
                    } else if (TextUtils.equals(entity.childCode, "0001")) {
                        message.what = WSClient.H_COMMEN_USERADD;
                    } else if (TextUtils.equals(entity.childCode, "0005")) {
                        message.what = WSClient.H_COMMEN_USERREMOVE;
                    } else if (TextUtils.equals(entity.childCode, "0002")) {
                        message.what = WSClient.H_COMMEN_USERNUM;
                    } else if (TextUtils.equals(entity.childCode, "0003")) {
                        message.what = WSClient.H_COMMEN_PRAISENUM;
                    } else if (TextUtils.equals(entity.childCode, "0006")) {
                        message.what = WSClient.H_COMMEN_HINT;
                    } else if (TextUtils.equals(entity.childCode, "0008")) {
                        message.what = WSClient.H_COMMEN_MORELOGN;
                    } else if(TextUtils.equals(entity.childCode, "0010")) {
                        message.what = WSClient.H_CONCERNED_MESSAGE;

                    } else if (TextUtils.equals(entity.childCode, "5001")) {
                        message.what = WSClient.H_GIFT;
                    } else if (TextUtils.equals(entity.childCode, "2003")) {
                        message.what = H_LIVE_PAUSE;
                    } else if (TextUtils.equals(entity.childCode, "2004")) {
                        message.what = H_LIVE_RESTORE;
                    }

                    // A childCode not listed above leaves what at its default of 0, and the entity
                    // is still posted.
                    message.obj = entity;

                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFail(Exception pException) {
                    String msg_ex;

                    // When getMessage() is null, the printed stack trace is used as the text, so
                    // the substring checks below still have the exception's description to match.
                    if (pException.getMessage() == null) {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        pException.printStackTrace(pw);
                        msg_ex = sw.toString();
                    } else {
                        msg_ex = pException.getMessage();
                    }

                    if (msg_ex == null) {
                        msg_ex = "";
                    }

                    //网络连接发生错误 错误信息
                    if (isHostPlayer && !isFirstCreate) {
                        //主播退出直播间
                        Message message = new Message();
                        // A host that has connected before is not reconnected: it receives H_CLOSE
                        // with an empty entity and onFail ends here.
                        message.what = WSClient.H_CLOSE;
                        message.obj = new VideoLiveEntity();
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }

                    } else if (msg_ex.contains("closed")) {
                        // Errors whose text contains closed end here with no Message and no retry.
                        return;
                    } else {//非主播重连 或者主播第一次连接
                        // After a deliberate or server-side close, only a timeout,
                        // CLOSE_CANNOT_CONNECT, EOF or WebSocketException goes on to reconnect. Every
                        // other error is dropped silently.
                        if (isServerCloseSocket) {//服务器主动关闭Socket
                            //只有这几种错误才继续处理，其他错误直接退出
                            if (!(pException instanceof SocketTimeoutException || msg_ex.contains("CLOSE_CANNOT_CONNECT") || pException instanceof EOFException || pException instanceof WebSocketException)) {
                                return;
                            }
                            // For a host, an EOF after a server-side close counts as a normal
                            // close: onClose posts H_HOST_BACK_END and clears all state instead of
                            // retrying.
                            if(pException instanceof EOFException && (isHostPlayer)){
                                onClose(0, "EOF 服务器主动断开连接");
                                return;
                            }
                        }

                        // Tears down the current socket and marks it server-closed before any
                        // retry, so further failures of this socket pass through the filter above.
                        disConnection();
                        //当点击了退出直播按钮之后就不需要继续重连了
                        if (!quitChat) {
                            // Each failure that reaches here counts as one attempt, and
                            // toReConnection compares this count with the limit.
                            CONNECTION_NUM_NOW++;

                            if (isStartReConnection) {
                                // Clearing the in-progress flag lets toReConnection start a new
                                // attempt instead of only logging that one is under way.
                                isStartReConnection = false;
                                Utils.log(TAG, "连接失败，准备重连");
                            }
                            Message message = new Message();
                            message.what = WSClient.H_DIS_CONNECT;
                            if (mHandler != null) {
                                mHandler.sendMessage(message);
                            }
                            toReConnection();
                        }
                    }
                }

                @Override
                public void onClose(int pCode, String pReason) {
                    Utils.log(TAG, "code=" + pCode + " reason=" + pReason);
                    //连接关闭 错误信息
                    if (isHostPlayer) {
                        //主播退出直播间
                        Message message = new Message();
                        // Only a host is told of the close, with an empty entity; a viewer gets no
                        // Message.
                        message.what = WSClient.H_HOST_BACK_END;
                        message.obj = new VideoLiveEntity();
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                    }
                    // Clears room, handler and role, stops the heartbeat and resets the retry
                    // state; rejoining takes startPing and openChat again.
                    mRoomId = null ;
                    mHandler = null ;
                    mIsHostPlayer = -1 ;
                    if (mPingHander != null) {
                        if (isPingRun) {
                            mPingHander.removeCallbacks(mPingRunnable);
                        }
                        isPingRun = false;
                        mPingHander = null;
                        mPingRunnable = null;
                    }
                    CONNECTION_NUM_NOW = 0;
                    isSendMoreConnection = false;
                    isStartReConnection = false;
                    // Marked server-closed so further failures for this socket go through the
                    // error filter in onFail.
                    isServerCloseSocket = true;
                }
            });
        }
    }

    /**
     * Decides after a counted failure whether to give up or reopen. The give-up Message goes out
     * once, until startPing or onClose clears isSendMoreConnection. Example: a viewer with limit 3
     * retries after failures 1 to 3 and gets H_MORE_CONN on the fourth.
     */
    private void toReConnection() {
        if (!quitChat) {


            Log.e(TAG, CONNECTION_NUM_NOW + "-----------------------------------------");
            // Host's first connection: with the limit of 2, the third failure sends
            // H_FIRST_MORE_CONN so the user can retry by hand or end the live.
            if ((mIsHostPlayer == 1) && isFirstCreate && CONNECTION_NUM_NOW > FIRST_CONNECTION_MAX_NUM) {

                Utils.log(TAG, "第一次连接失败，重连次数已经超过" + CONNECTION_MAX_NUM);
                if (!isSendMoreConnection) {
                    Message message = new Message();
                    message.what = WSClient.H_FIRST_MORE_CONN;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                    isSendMoreConnection = true;
                }
            } else {
                // In this branch retryLimit() equals CONNECTION_MAX_NUM, since the host-and-first
                // case is caught above with the same limit.
                if (CONNECTION_NUM_NOW > retryLimit()) {

                    Utils.log(TAG, "重连次数已经超过" + CONNECTION_MAX_NUM);
                    if (!isSendMoreConnection) {
                        Message message = new Message();
                        message.what = WSClient.H_MORE_CONN;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                        isSendMoreConnection = true;
                    }
                } else {
                    // An attempt already under way is not doubled; only a log line is written.
                    if (isStartReConnection) {

                        Utils.log(TAG, "重新连接中...");
                    } else {

                        isStartReConnection = true;
                        Utils.log(TAG, "开始尝试重新链接");
                        // The old heartbeat is stopped and its handler dropped, so no ping goes
                        // out on the closed socket; startPing below builds a fresh handler, which
                        // openChat requires.
                        if (mPingHander != null) {
                            if (isPingRun) {
                                mPingHander.removeCallbacks(mPingRunnable);
                            }
                            isPingRun = false;
                            mPingHander = null;
                            mPingRunnable = null;
                        }
                        // Without network nothing is opened, and isStartReConnection stays true
                        // with a null heartbeat handler until onFail, onClose or closeChat clears
                        // the flag.
                        if (Utils.checkNetWork(mContext)) {
                            if (NOW_TIMEOUT <= 10 * 60 * 1000) {
                                Message message = new Message();
                                message.what = WSClient.H_START_RECONNECT;
                                if (mHandler != null) {
                                    mHandler.sendMessage(message);
                                }

                                Utils.log(TAG, "正在尝试重新链接");
                                startPing();
                                boolean b = false;

                                // The saved role is turned back into a boolean; a cleared role of
                                // -1 reopens as a viewer.
                                if (mIsHostPlayer == 1) {
                                    b = true;
                                } else if (mIsHostPlayer == 0) {
                                    b = false;
                                }

                                // Reopens with the saved room and handler; a successful open then
                                // sends H_SUCC_RECONNECT, because isStartReConnection is still
                                // true.
                                openChat(b, mRoomId, mHandler);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A host before its first successful open gets 2; otherwise the per-role value from openChat
     * (host 0, viewer 3), or the initial 1 before any openChat.
     */
    private int retryLimit() {
        return ((mIsHostPlayer == 1) && isFirstCreate) ? FIRST_CONNECTION_MAX_NUM : CONNECTION_MAX_NUM;
    }

    /**
     * 将多个参数拼接到地址之后
     */
    private String createGET(Map<String, String> pParams) {
        // Builds ?k=v&k=v from the map and drops the last character. Example: {roomId=7} gives
        // ?roomId=7. An empty map gives an empty string, because the removed character is the ?,
        // and a null map also gives an empty string. Pair order follows HashMap iteration.
        StringBuffer strGetParams = new StringBuffer();
        if (pParams != null) {
            strGetParams.append("?");
            for (String key : pParams.keySet()) {
                strGetParams.append(key + "=" + pParams.get(key));
                strGetParams.append("&");
            }
            strGetParams.delete(strGetParams.toString().length() - 1, strGetParams.toString().length());
        }
        return strGetParams.toString();
    }

    /**
     * 开启心跳模式
     */
    public void rePing() {
        // Recreates the heartbeat handler if needed, and restarts the heartbeat only while the
        // socket is open and none is scheduled.
        startPing();
        if (isConnection()) {
            if (mPingHander != null) {
                if (!isPingRun) {
                    isPingRun = true;
                    mPingHander.postDelayed(mPingRunnable, 15 * 1000);
                }
            }
        }
    }

    /**
     * 结束心跳模式
     */
    public void endPing() {
        // Removes the pending heartbeat and drops the handler; openChat then refuses to connect
        // until startPing runs again.
        if (mPingHander != null) {
            if (isPingRun) {
                mPingHander.removeCallbacks(mPingRunnable);
            }
            isPingRun = false;
            mPingHander = null;
            mPingRunnable = null;
        }
    }

    private void sendMsg(VideoLiveEntity entity) {
        // Serializes the entity to JSON and sends it through WSManager; an IOException is only
        // logged, so callers get no sign of failure.
        try {
            WSManager.getInstance().sendMessage(new Gson().toJson(entity));
        } catch (IOException pE) {
            Utils.log(TAG, "发送消息失败 " + pE.getMessage());
        }
    }

    /**
     * 发送一般消息
     */
    public void sendPublicChat(String txt) {
        sendPublicChat("公聊", txt);
    }

    /**
     * 发送一般消息
     */
    public void sendPublicChat(String title, String txt) {
        // Requires login; without it the user sees a toast and the login screen, and nothing is
        // sent.
        if (isLogin()) {
            // code 100 with childCode 1001, the same childCode that incoming frames map to
            // H_CHAT_PUBLIC.
            VideoLiveEntity entity = createEntity(title, txt, null, null, "100", "1001");
            sendMsg(entity);
        }
    }

    /**
     * 发送私信
     */
    public void sendPrivateChat(String txt, String recieverId, String recieverName) {
        sendPrivateChat("私聊", txt, recieverId, recieverName);
    }

    /**
     * 发送私信
     */
    public void sendPrivateChat(String title, String txt, String recieverId, String recieverName) {
        if (isLogin()) {
            // Same as public chat, but with childCode 1002 and the receiver's id and name.
            VideoLiveEntity entity = createEntity(title, txt, recieverId, recieverName, "100", "1002");
            sendMsg(entity);
        }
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
        if (isLogin()) {
            VideoLiveEntity entity = createEntity(title, null, null, null, "100", "1003");
            sendMsg(entity);
        }
    }

    /**
     * 发送直播结束
     */
    public void sendEndLive() {
        if (isLogin()) {
            // childCode 2002 is the one that, when received, makes stringCallback call closeChat.
            VideoLiveEntity entity = createEntity("结束直播", null, null, null, "200", "2002");
            sendMsg(entity);
        }
    }

    /**
     * 禁言
     */
    public void sendBanned(String title, String recieverId, String recieverName) {
        if (isLogin()) {
            VideoLiveEntity entity = createEntity(title, null, recieverId, recieverName, "400", "4001");
            sendMsg(entity);
        }
    }

    /**
     * 踢人
     */
    public void sendKick(String title, String recieverId, String recieverName) {
        if (isLogin()) {
            VideoLiveEntity entity = createEntity(title, null, recieverId, recieverName, "400", "4002");
            sendMsg(entity);
        }
    }

    /**
     * 发送心跳
     */
    public void sendPing() {
        // Heartbeat frame sent by run() with no login check, so a connection without a logged-in
        // user also pings.
        VideoLiveEntity entity = createEntity("心跳", null, null, null, "000", "0004");
        sendMsg(entity);
    }

    /**
     * 发送直播开始消息
     */
    private void sendStartLive() {
        if (isLogin()) {
            VideoLiveEntity entity = createEntity("开始直播", null, null, null, "200", "2001");
            sendMsg(entity);
        }
    }

    public void sendAttentionMessage(String txt, String recieverId, String recieverName) {
        // Sent with no login check; childCode 0010 reaches listeners as H_CONCERNED_MESSAGE.
        VideoLiveEntity entity = createEntity("关注成功", txt, recieverId, recieverName, "000", "0010");
        sendMsg(entity);

    }
    
    
    /**
     * 发送礼物
     * @param giftId 礼物ID
     * @param giftNum 礼物数量
     */
    public void sendGift(String giftId,String giftNum,String recieverId,String recieverName){
    	// Gifts need an open socket rather than a login; gift id, count and sender name are added
    	// to extra after createEntity fills the common fields.
    	if(isConnection()){
	    	VideoLiveEntity entity = createEntity("礼物", "", recieverId,
					recieverName, "500", "5001");
	    	if(entity!=null){
	    		entity.extra.giftId = giftId;
	    		entity.extra.number = giftNum;
	    		UserInfoData ui = SettingPreference.getUserInfoData(mContext);
	    		if(ui!=null){
	    			entity.extra.name = ui.name;
	    		}
	    	}
			sendMsg(entity);
    	}
    }
    
    /**暂停直播*/
    public void sendLivePause(){
    	// Pause and restore frames (2003, 2004) skip the login check; when received they map to
    	// H_LIVE_PAUSE and H_LIVE_RESTORE.
    	sendMsg(createEntity("直播暂停", null, null, null, "200", "2003"));
    }
    /**恢复直播*/
    public void sendLiveRestore(){
    	sendMsg(createEntity("直播恢复", null, null, null, "200", "2004"));
    }

    private VideoLiveEntity createEntity(String title, String msg, String recieverId, String recieverName, String code, String type) {
        // Sender fields come from the stored user. With no stored user they stay null and extra
        // stays empty, but the entity is still built.
        UserInfoData ui = SettingPreference.getUserInfoData(mContext);

        VideoLiveExtra extra = new VideoLiveExtra();

        if (ui != null) {
            extra.username = ui.name;
            extra.pic = ui.pic;
            extra.signature = ui.signature;
            extra.vipStat = "" + ui.vipStat;
            extra.userid = ui.id;
        }
        VideoLiveEntity entity = new VideoLiveEntity();
        entity.senderId = ui == null ? null : ui.id;
        entity.senderName = ui == null ? null : ui.name;
        entity.senderType = ui == null ? null : "" + ui.vipStat;
        // roomId is whatever openChat saved: null before any openChat and after onClose.
        entity.roomId = mRoomId;
        entity.title = title;
        entity.content = msg;
        // Empty receiver values leave the fields unset rather than setting empty strings.
        if (!TextUtils.isEmpty(recieverId)) {
            entity.recieverId = recieverId;
        }
        if (!TextUtils.isEmpty(recieverName)) {
            entity.recieverName = recieverName;
        }
        entity.code = code;
        entity.childCode = type;
        entity.extra = extra;
        return entity;
    }

    /**
     * 退出聊天也就是主动关闭Socket
     */
    public void closeChat() {
        // Deliberate close: quitChat stops onFail and toReConnection from retrying, and
        // isServerCloseSocket sends the errors this close causes through the filter in onFail.
        quitChat = true;
        isServerCloseSocket = true;
        isStartReConnection = false;
        CONNECTION_NUM_NOW = 0;
        WSManager.getInstance().disConnection();
    }

    /**
     * 服务器主动断开也就是没有主动关闭Socket，然后去重连
     */
    private void disConnection() {
        // Unlike closeChat, quitChat is left false, so onFail still goes on to count and retry.
        isServerCloseSocket = true;
        WSManager.getInstance().disConnection();
    }

    /**
     * 是否连接
     */
    public boolean isConnection() {
        // Reads the open state from WSManager; it gates heartbeat sends, rePing and sendGift.
        return WSManager.getInstance().isOpen();
    }

    private boolean isLogin() {
        // When not logged in, it also shows a toast and opens the login screen, so every send
        // guarded by it brings up that UI.
        boolean b = SettingPreference.isLogin(mContext);
        if (!b) {
            Toast.makeText(mContext, "您还未登陆", Toast.LENGTH_SHORT).show();
            LoginUtils.openLoginActivity(mContext);
        }
        return b;
    }

    @Override
    public void run() {
        {
            // Heartbeat tick on the main looper: it pings only while connected, and reschedules
            // every 15 s as long as mPingRunnable is set, even with the socket closed.
            if (isConnection()) {
                sendPing();
            }
            if (mPingRunnable != null) {
                mPingHander.postDelayed(mPingRunnable, 15 * 1000);
            }
        }
    }
}
