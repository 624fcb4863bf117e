/*
 * Single app-wide entry point for live-room IM, so callers use its methods instead of touching the
 * hub directly. login and logout always go through defaultManager, which the constructor fills
 * from LiveImManager.getInstance(). enterRoom copies defaultManager into activeManager, and every
 * room-level method after that forwards to activeManager. Each of those methods checks
 * activeManager for null, so calls made before the first enterRoom are silently ignored, isEntered
 * gives false and getState gives NOT_ENTERED. The callback wrappers pass results on unchanged and
 * accept a null callback or listener.
 */
package com.fenmenix.myvideo.im;

import com.fenmenix.myvideo.util.CommonUtils;

/**
 * IM代理类, 项目中实际操作IM的代理<br/>
 * 直播有关IM均调用此类进行收发消息操作
 */
public class MessageManagerProxy {

    public static final String IM_NAME_YUNXIN = "YUNXIN";
    public static final String IM_NAME_RONGCLOUD = "RONGCLOUD";
    public static final String TAG = "im_proxy";

    public @interface IMMode {
    }

    public static final int MODE_PRIMARY = 0;
    public static final int MODE_BACKUP = 1;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a reference to
     * a half-built proxy.
     */
    private static volatile MessageManagerProxy instance;

    /**
     * Null until enterRoom runs; from then on it points at the same hub as defaultManager, and the
     * room methods below act only while it is set.
     */
    private ImMessageHub activeManager;//当前使用的IM类
    private ImMessageHub defaultManager;

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each building a proxy.
     */
    public static MessageManagerProxy getInstance() {
        if (instance == null) {
            synchronized (MessageManagerProxy.class) {
                if (instance == null) {
                    instance = new MessageManagerProxy();
                }
            }
        }

        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain the proxy.
     */
    private MessageManagerProxy() {
        defaultManager = LiveImManager.getInstance();
    }

    /**
     * 登陆IM
     *
     * @param account  用户账号
     * @param token    用户账号Token
     * @param callback 登陆结果回调
     */
    public void login(String account, String token, final LoginCallback callback) {
        // The wrapper logs the outcome under TAG and then forwards it; with a null callback the
        // login is still attempted and only the result is dropped.
        defaultManager.login2(account, token, new LoginCallback() {

            @Override
            public void onSuccess() {
                CommonUtils.logError(TAG, "登陆云信成功");
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFail(int error) {
                CommonUtils.logError(TAG, "登陆云信失败");
                if (callback != null)
                    callback.onFail(error);
            }
        });
    }

    /**
     * Uses defaultManager rather than activeManager, so logout works even if no room was ever
     * entered.
     */
    public void logout() {
        if (defaultManager != null) {
            defaultManager.logout();
        }
    }

    /**
     * 进入聊天室
     *
     * @param liveRoomId 直播间Id
     * @param imRoomId   im房间id
     * @param listener   RoomListener
     * @param extra      附加参数
     */
    public void enterRoom(final String liveRoomId, final String imRoomId, final RoomListener listener, String extra) {
        CommonUtils.logError(TAG, " liveRoomId: " + liveRoomId + "; imRoomId: " + imRoomId);
        // Must happen before any other room call: this assignment is what turns the null checks in
        // the methods below from no-ops into forwards.
        activeManager = defaultManager;
        // Each listener method passes its arguments straight through, guarded so that a null
        // listener just discards the events.
        activeManager.enterRoom(liveRoomId, imRoomId, new RoomListener() {

            @Override
            public void onMessage(RoomMessage message) {
                if (listener != null) {
                    listener.onMessage(message);
                }
            }

            @Override
            public void onMessageWithCode(RoomMessage roomMessage, int i) {
                if (listener != null) {
                    listener.onMessageWithCode(roomMessage, i);
                }
            }

            @Override
            public void onMessageSent(RoomMessage message) {
                if (listener != null) {
                    listener.onMessageSent(message);
                }
            }

            @Override
            public void onError(int error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEnterSuccess() {
                if (listener != null) {
                    listener.onEnterSuccess();
                }
            }

            @Override
            public void onEnterFail() {
                if (listener != null) {
                    listener.onEnterFail();
                }
            }

            @Override
            public void onLeave() {
                if (listener != null) {
                    listener.onLeave();
                }
            }
        }, extra);
    }

    /**
     * 发送公屏聊天
     *
     * @param liveRoomId  直播间Id
     * @param chatServer  聊天服务器
     * @param plainString 消息内容
     */
    public void sendMessage(String liveRoomId, String chatServer, String plainString) {
        if (activeManager != null) {
            // Sends through the hub that enterRoom selected; with no room entered the text is
            // dropped without any error or callback.
            activeManager.sendPublicChat(liveRoomId, chatServer, plainString);
        }
    }

    /**
     * 离开房间
     *
     * @param roomId 直播间Id
     */
    public void leaveRoom(String roomId) {
        if (activeManager != null) {
            activeManager.share(roomId);
        }
    }

    /**
     * 发送自定义消息
     *
     * @param liveRoomId 直播间Id
     * @param chatServer 聊天服务器
     * @param content    消息内容
     */
    public void sendCustomMessage(String liveRoomId, String chatServer, String content) {
        if (activeManager != null) {
            activeManager.sendLightUpRoom(liveRoomId, chatServer, content);
        }
    }

    /**
     * 点赞
     */
    public void sendPraise() {
        if (activeManager != null) {
            activeManager.sendPraise();
        }
    }

    /**
     * 发送系统公告
     *
     * @param roomId      直播间Id
     * @param chatServer  聊天服务器
     * @param title       标题
     * @param plainString 公告内容
     */
    public void sendNotice(String roomId, String chatServer, String title, String plainString) {
        if (activeManager != null) {
            activeManager.endLive(roomId, chatServer, title, plainString);
        }
    }

    /**
     * 打开房间
     */
    public void notifyEnterRoom() {
        if (activeManager != null) {
            activeManager.notifyEnterRoom();
        }
    }

    /**
     * 离开房间
     */
    public void exitRoom() {
        if (activeManager != null) {
            activeManager.notifyLeaveRoom();
        }
    }

    /**
     * 轮播
     *
     * @param roomId      直播间ID
     * @param chatServer  聊天服务器
     * @param plainString 轮播内容
     * @param sendSelf    时间参数
     */
    public void sendDelayedNotice(String roomId, String chatServer, String plainString, long sendSelf) {
        if (activeManager != null) {
            // sendSelf is handed to the hub unchanged as a long.
            activeManager.sendLiveNotice(roomId, chatServer, plainString, sendSelf);
        }
    }

    /**
     * 发送礼物
     *
     * @param roomId     直播间Id
     * @param chatServer 聊天服务器
     * @param content    消息内容
     */
    public void sendGift(String roomId, String chatServer, String content) {
        if (activeManager != null) {
            activeManager.sendLiveStatusA(roomId, chatServer, content);
        }
    }

    /**
     * 点赞
     *
     * @param roomId     直播间Id
     * @param chatServer 聊天服务器
     * @param content    消息内容
     */
    public void sendLike(String roomId, String chatServer, String content) {
        if (activeManager != null) {
            activeManager.sendLiveStatusB(roomId, chatServer, content);
        }
    }

    /**
     * 发送弹幕
     *
     * @param roomId     直播间Id
     * @param chatServer 聊天服务器
     * @param content    消息内容
     */
    public void sendBarrage(String roomId, String chatServer, String content) {
        if (activeManager != null) {
            activeManager.sendLiveStatusC(roomId, chatServer, content);
        }
    }

    /**
     * 更新房间信息
     *
     * @param liveRoomId 直播间Id
     * @param imRoomId   IM聊天服务器
     */
    public void updateRoomInfo(String liveRoomId, String imRoomId) {
        if (activeManager != null) {
            activeManager.follow(liveRoomId, imRoomId);
        }
    }

    /**
     * 同步直播间
     */
    public void syncRoom() {
        if (activeManager != null) {
            activeManager.sendLivePaused();
        }
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        if (activeManager != null) {
            activeManager.sendLiveResumed();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (activeManager != null) {
            activeManager.sendGameStart();
        }
    }

    /**
     * 清空房间
     */
    public void clearRoom() {
        if (activeManager != null) {
            activeManager.sendGameEnd();
        }
    }

    /**
     * 系统消息
     *
     * @param roomId      直播间Id
     * @param chatServer  聊天服务器
     * @param plainString 系统消息
     */
    public void sendSystemMessage(String roomId, String chatServer, String plainString) {
        if (activeManager != null) {
            activeManager.sendDiamondReward(roomId, chatServer, plainString);
        }
    }

    /**
     * 已经进入房间
     *
     * @return true/false
     */
    public boolean isEntered() {
        // False both when the hub reports it is not in a room and when enterRoom has never been
        // called, so callers cannot tell the two cases apart.
        return activeManager != null ? activeManager.isInRoom() : false;
    }

    /**
     * 重置房间
     */
    public void resetRoom() {
        if (activeManager != null) {
            // This is the proxy method that reaches the hub's leaveRoom; the proxy's own
            // leaveRoom(String) forwards to share instead.
            activeManager.leaveRoom();
        }
    }

    /**
     * 获取IM状态
     *
     * @return RoomState
     */
    public RoomState getState() {
        // NOT_ENTERED is the fallback before enterRoom; after it the hub's own state is returned.
        return activeManager != null ? activeManager.getRoomState() : RoomState.NOT_ENTERED;
    }
}
