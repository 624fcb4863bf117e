/*
 * Runs as a bound Android service that exposes an ImBridge binder and relays its calls to the
 * NetEase NIM chat-room SDK: entering and exiting a room, sending custom messages, and
 * temp-muting, kicking or blacklisting members. The roomId field, set through setRoomId, is used
 * by every SDK call, so it must be set before connect or any member action. The single ImCallback
 * from registerCallback receives every result. onCreate registers a custom attachment parser and
 * three SDK observers (online status, incoming messages, kick-out), which turn SDK events into
 * RoomMessage JSON tagged with child codes and push it to that callback. Payload JSON travels
 * between clients under a "liveMsg" extension key.
 */
package com.fenmenix.myvideo.page.live.chatroom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.fenmenix.myvideo.ImBridge;
import com.fenmenix.myvideo.ImCallback;
import com.fenmenix.myvideo.entity.VideoLiveExtra;
import com.fenmenix.myvideo.im.RoomAttachment;
import com.fenmenix.myvideo.im.RoomAttachmentParser;
import com.fenmenix.myvideo.im.RoomMessage;
import com.fenmenix.myvideo.util.CommonUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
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
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImBridgeService extends Service {

    private String logTag = "ImBridgeService";
    /**
     * Only one client callback is kept: each registerCallback replaces it, onUnbind clears it, and
     * every relay path checks it for null first.
     */
    private ImCallback roomCallback;
    /**
     * Stays null until setRoomId is called; it is not cleared when the room is exited.
     */
    private String roomId;
    /**
     * Set only after a successful enter; the conflict-login kick handler reuses it to build the
     * message it sends.
     */
    private String lastEnterJson;

    /**
     * Each stub method forwards to a service method, and several of the arguments mean something
     * other than their names, as noted per method.
     */
    private ImBridge.Stub binder = new ImBridge.Stub() {
        @Override
        public void connect(String json) throws RemoteException {
            enterRoom(json);
        }

        @Override
        public void disconnect(String ticket) throws RemoteException {
            // The ticket is ignored: the service exits roomId and reports onDisconnected.
            ImBridgeService.this.leaveRoom();
        }

        @Override
        public void leaveRoom(String ticket) throws RemoteException {
            // Does not exit the room: the argument is parsed as a RoomMessage and sent as a custom
            // chat-room message.
            RoomMessage roomMessage = new Gson().fromJson(ticket, RoomMessage.class);
            sendRoomMessage(roomMessage);
        }

        @Override
        public void sendTimedMessage(String ticket, long length, boolean immuable)
                throws RemoteException {
            // Temp-mutes the member named in the ticket JSON for length; immuable is not used.
            tempMuteMember(ticket, length);
        }

        @Override
        public void sendPrivateMessage(String roomMessageJson, String liveMessageJson) throws RemoteException {
            // Kicks a member: the first JSON names the receiver and becomes liveMsg, and the
            // second string becomes the kick reason.
            kickMember2(roomMessageJson, liveMessageJson);
        }

        @Override
        public void updateUserState(boolean immuable, String token, String ticket) {
            // Adds (true) or removes (false) the account in token on the blacklist, with ticket as
            // the liveMsg JSON.
            blacklistMember(immuable, token, ticket);
        }

        @Override
        public void registerCallback(ImCallback callback) throws RemoteException {
            roomCallback = callback;
        }

        @Override
        public void setRoomId(String id) throws RemoteException {
            roomId = id;
        }
    };

    /**
     * Kept as fields so unregisterObservers can pass the same instances back with false.
     */
    private Observer<ChatRoomStatusChangeData> onlineStatusObserver;
    private Observer<List<ChatRoomMessage>> messageObserver;
    private Observer<ChatRoomKickOutEvent> kickOutObserver;


    @Override
    public void onCreate() {
        // The parser must be registered before messages arrive, because handleCustomMessage casts
        // every custom attachment to RoomAttachment.
        super.onCreate();
        // 自定义消息类型解析
        NIMClient.getService(MsgService.class).
                registerCustomAttachmentParser(new RoomAttachmentParser());
        registerOnlineStatusObserver();
        registerMessageObserver();
        registerKickOutObserver();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        CommonUtils.logError(logTag, "ImBridgeService-onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (roomCallback != null) {
            roomCallback = null;
        }
        // Observers are registered only in onCreate, so after this call a later bind to the same
        // instance receives no SDK events.
        unregisterObservers();
        // Returning true asks the system to call onRebind when new clients bind later.
        return true;
    }

    /**
     * 进入房间
     */
    public void enterRoom(final String json) {
        //使用liveMsg包装
        Map liveMsg = new Gson().fromJson(json, Map.class);

        // The client JSON is wrapped as {"liveMsg": {...}} in both extensions; for example
        // {"senderId":"a"} becomes {"liveMsg":{"senderId":"a"}}, which handleNotificationMessage
        // reads back on member-in.
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> hackExt = new HashMap<>();
        hackExt.put("liveMsg", liveMsg);
        data.setNotifyExtension(hackExt);
        data.setExtension(hackExt);


        // Entering is asynchronous: success stores the JSON and calls onConnected, a failure code
        // goes to onStatusChanged, and an exception is only printed.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).
                setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onEnterSuccess((EnterChatRoomResultData) o);
                    }

                    public void onEnterSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                        lastEnterJson = json;

                        // The room info result is discarded.
                        enterChatRoomResultData.getRoomInfo();
                        if (null != roomCallback) {
                            try {
                                roomCallback.onConnected();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        System.out.println("IM-onFailed: " + i);
                        // 进入房间失败，通知回调
                        if (null != roomCallback) {
                            try {
                                // The SDK failure code is passed to the client as a status value.
                                roomCallback.onStatusChanged(i);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // No callback is made on an exception, so the client is not told the enter
                        // attempt ended.
                        System.out.println("IM-onException: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 注册聊天室在线状态变化通知观察者
     */
    private void registerOnlineStatusObserver() {
        // On UNLOGIN, the room's enter error code decides whether to exit. KICKOUT, NET_BROKEN and
        // KICK_BY_OTHER_CLIENT always exit, and other statuses are ignored.
        onlineStatusObserver = new Observer<ChatRoomStatusChangeData>() {
            @Override
            public void onEvent(ChatRoomStatusChangeData o) {
                onStatusChange(o);
            }

            public void onStatusChange(ChatRoomStatusChangeData chatRoomStatusChangeData) {
                System.out.println("IM-onlineStatus: " + chatRoomStatusChangeData.status);
                if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                    // Only the listed codes lead to leaveRoom, which exits and sends
                    // onDisconnected; any other code keeps the room state as it is.
                    int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    System.out.println("IM-onlineStatus-errorCode: " + code);
                    // 进入错误码属于以下几种时，退出房间
                    if (code == 13001
                            || code == 13002
                            || code == 13003
                            || code == 403
                            || code == 404
                            || code == 414
                            ) {
                        leaveRoom();
                    }
                } else if (
                        chatRoomStatusChangeData.status == StatusCode.KICKOUT ||
                                chatRoomStatusChangeData.status == StatusCode.NET_BROKEN ||
                                chatRoomStatusChangeData.status == StatusCode.KICK_BY_OTHER_CLIENT
                        ) {
                    // 非连接状态，退出
                    leaveRoom();
                }
            }
        };
        // Passing true registers; unregisterObservers passes false with the same instance.
        NIMClient.getService(ChatRoomServiceObserver.class).
                observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * 注册消息接收观察者
     */
    private void registerMessageObserver() {

        messageObserver = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> o) {
                onMessages(o);
            }

            public void onMessages(List<ChatRoomMessage> chatRoomMessages) {
                // Messages in a batch are handled one at a time in order; types other than custom
                // and notification are skipped.
                for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {
                    MsgTypeEnum msgType = chatRoomMessage.getMsgType();
                    switch (msgType) {
                        case custom:
                            handleCustomMessage(chatRoomMessage);
                            break;
                        case notification:
                            handleNotificationMessage(chatRoomMessage);
                            break;
                    }
                }
            }
        };
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(messageObserver, true);
    }

    private void handleCustomMessage(ChatRoomMessage o) {
        // Relies on RoomAttachmentParser having produced a RoomAttachment; a null attachment is
        // dropped.
        RoomAttachment attachment = (RoomAttachment) o.getAttachment();
        if (attachment != null) {
            // Only type 1 attachments are forwarded, and they are treated as RoomMessage
            // instances; any other type is ignored.
            if (attachment.type == 1) {
                RoomMessage roomMessage = (RoomMessage) attachment;

                if (roomCallback != null) {
                    try {
                        // AIDL carries only the JSON string, so the message is serialized here and
                        // the client rebuilds it.
                        String json = new Gson().toJson(roomMessage);
                        roomCallback.onMessage(json);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void handleNotificationMessage(ChatRoomMessage o) {
        MsgAttachment attachment = o.getAttachment();
        // Only chat-room notifications are handled; the instanceof check also rules out null.
        if (attachment != null && attachment instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment chatRoomMsg = (ChatRoomNotificationAttachment) attachment;

            Map<String, Object> map = chatRoomMsg.getExtension();

            NotificationType notificationType = chatRoomMsg.getType();
            RoomMessage msg = null;

            if (null != map) {

                // The liveMsg map is round-tripped through JSON to turn it into a RoomMessage. If
                // the key is absent, Gson yields null and msg stays null.
                Map liveMsg = (Map) map.get("liveMsg");
                String t = new Gson().toJson(liveMsg);
                msg = new Gson().fromJson(t, RoomMessage.class);
            }
            // Each notification type maps to a child code the client acts on: member in 0001, exit
            // 0005, mute and temp mute both 4001, kick 4002, room closed 4003, blacklist add 4004
            // and remove 4005. Other types leave msg untouched.
            switch (notificationType) {
                case ChatRoomMemberIn://用户进入直播间
                    if (msg != null) {
                        msg.content = "进入房间";
                        msg.setChildCode("0001");
                    }
                    break;
                case ChatRoomMemberExit://用户退出直播间
                    // Exit is the only case that builds a message when liveMsg is missing, using
                    // the sender account as both senderId and extra.userid, so an exit is always
                    // reported.
                    if (msg == null) {
                        msg = new RoomMessage();
                        msg.senderId = o.getFromAccount();
                        msg.extra = new VideoLiveExtra();
                        msg.extra.userid = o.getFromAccount();
                    }
                    msg.content = "离开房间";
                    msg.setChildCode("0005");
                    break;
                case ChatRoomMemberMuteAdd:// 设置禁言
                    if (msg != null) {
                        msg.setChildCode("4001");
                    }
                    break;
                case ChatRoomMemberTempMuteAdd:// 设置临时禁言
                    if (msg != null) {
                        msg.setChildCode("4001");
                    }
                    break;
                case ChatRoomMemberKicked://踢人
                    if (msg != null) {
                        msg.setChildCode("4002");
                    }
                    break;
                case ChatRoomMemberBlackAdd://拉黑
                    if (msg != null) {
                        msg.setChildCode("4004");
                    }
                    break;
                case ChatRoomMemberBlackRemove://取消拉黑
                    if (msg != null) {
                        msg.setChildCode("4005");
                    }
                    break;
                case ChatRoomClose://主播关闭房间
                    if (msg != null) {
                        msg.setChildCode("4003");
                    }
                    break;

            }

            if (roomCallback != null) {
                try {
                    // Sent even when msg is null, in which case Gson produces the string "null"
                    // and that is what the client receives.
                    String json = new Gson().toJson(msg);
                    roomCallback.onMessage(json);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册被踢出房间通知观察者
     */
    private void registerKickOutObserver() {
        kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent o) {
                onKickOut(o);
            }

            public void onKickOut(ChatRoomKickOutEvent event) {
                // Only three reasons produce a message; any other reason is ignored.
                ChatRoomKickOutEvent.ChatRoomKickOutReason reason = event.getReason();

                switch (reason) {
                    case KICK_OUT_BY_MANAGER://被管理员踢出

                        // A manager kick carries the liveMsg that kickMember2 put under the same
                        // key and is tagged 4002, the same code as the kick notification. Without
                        // liveMsg nothing is sent.
                        Map<String, Object> extensions = event.getExtension();
                        if (null != extensions && null != extensions.get("liveMsg")) {
                            Map liveMsg = (Map) extensions.get("liveMsg");
                            String t = new Gson().toJson(liveMsg);
                            RoomMessage msg = new Gson().fromJson(t, RoomMessage.class);
                            msg.setChildCode("4002");
                            try {
                                if (roomCallback != null)
                                    roomCallback.onMessage(new Gson().toJson(msg));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    case BE_BLACKLISTED://被加入黑名单
                        Map<String, Object> extensions2 = event.getExtension();
                        if (null != extensions2 && null != extensions2.get("liveMsg")) {
                            Map liveMsg = (Map) extensions2.get("liveMsg");
                            String t = new Gson().toJson(liveMsg);
                            RoomMessage msg = new Gson().fromJson(t, RoomMessage.class);
                            // A blacklist kick is tagged 4004, matching the blacklist-add
                            // notification code.
                            msg.setChildCode("4004");
                            try {
                                if (roomCallback != null)
                                    roomCallback.onMessage(new Gson().toJson(msg));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                        }

                        break;
                    case KICK_OUT_BY_CONFLICT_LOGIN://被挤下线
                        System.out.println("IM-CONFLICT_LOGIN");
                        if (null != roomCallback) {

                            RoomMessage sourceMessage = null;

                            // The JSON this client used to enter is preferred, because it
                            // describes this user; the event extension is used only if no enter
                            // has succeeded.
                            if (lastEnterJson != null) {
                                // The enter JSON is not wrapped in liveMsg, so it is parsed
                                // directly as a RoomMessage.
                                sourceMessage = new Gson().fromJson(lastEnterJson, RoomMessage.class);
                            } else if (null != event.getExtension()) {
                                Map liveMsg = (Map) event.getExtension().get("liveMsg");
                                String t = new Gson().toJson(liveMsg);
                                sourceMessage = new Gson().fromJson(t, RoomMessage.class);
                            }

                            if (sourceMessage != null) {

                                // 0008 tells the client it was logged in elsewhere, sent through
                                // the normal message channel.
                                sourceMessage.setChildCode("0008");

                                // 暂时借用消息通道，告知用户被踢出
                                try {
                                    roomCallback.onMessage(new Gson().toJson(sourceMessage));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        break;
                }
            }
        };

        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeKickOutEvent(kickOutObserver, true);
    }

    /**
     * 发送自定义消息
     */
    public void sendRoomMessage(final RoomMessage roomMessage) {
        // The RoomMessage itself is the custom attachment, addressed to the current roomId.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, roomMessage);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, true)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object aVoid) {
                        onMessageSent((Void) aVoid);
                    }

                    public void onMessageSent(Void aVoid) {
                        if (null != roomCallback) {

                            String json = new Gson().toJson(roomMessage);
                            try {
                                // A successful send reports the sent message's JSON through
                                // onError.
                                roomCallback.onError(json);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (null != roomCallback) {

                            String json = new Gson().toJson(roomMessage);
                            try {
                                // A failed send reports the same JSON together with the SDK
                                // failure code through onEvent.
                                roomCallback.onEvent(json, i);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Exceptions are swallowed, so the client gets no result for that send.
                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 禁言指定的成员
     *
     * @param account 含禁言帐号的消息 JSON
     * @param mute    是否禁言
     */
    public void muteMember(String account, boolean mute) {

        // Only the receiver id is taken from the JSON. No notify extension is attached, and all
        // SDK results are ignored.
        RoomMessage roomMessage = new Gson().fromJson(account, RoomMessage.class);

        MemberOption option = new MemberOption(roomId, roomMessage.getRecieverId());

        // mute true adds the member to the muted list and false removes them.
        NIMClient.getService(ChatRoomService.class).markChatRoomMutedList(mute, option)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onMuted((ChatRoomMember) o);
                    }

                    public void onMuted(ChatRoomMember chatRoomMember) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 临时禁言指定的成员
     *
     * @param recieverIdJson 含禁言帐号的消息 JSON
     * @param milliSeconds   时长，不大于 0 时取 300
     */
    public void tempMuteMember(String recieverIdJson, long milliSeconds) {

        // A non-positive duration becomes 5 * 60 = 300; for example, 0 or -1 both become 300,
        // while 1000 is passed through unchanged.
        if (milliSeconds <= 0) {
            milliSeconds = 5 * 60;
        }

        // The same JSON is parsed twice: once as a RoomMessage for the receiver id, and once as a
        // raw map for liveMsg.
        RoomMessage recieverMessage = new Gson().fromJson(recieverIdJson, RoomMessage.class);

        MemberOption option = new MemberOption(roomId, recieverMessage.getRecieverId());

        Map liveMsg = new Gson().fromJson(recieverIdJson, Map.class);

        Map<String, Object> map = new HashMap<>();
        map.put("liveMsg", liveMsg);

        // The liveMsg extension lets observers rebuild a RoomMessage from the
        // ChatRoomMemberTempMuteAdd notification and tag it 4001.
        option.setNotifyExtension(map);


        // The first argument true always applies the mute; this path never lifts one. Callbacks do
        // nothing.
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, milliSeconds, option)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onTempMuted((Void) o);
                    }

                    public void onTempMuted(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 从聊天室踢掉指定的成员
     *
     * @param reason  含被踢帐号的消息 JSON
     * @param account 踢出原因
     */
    public void kickMember2(String reason, String account) {

        Map<String, Object> map = new HashMap<>();
        // The second argument is stored as the reason text, and the first is parsed into liveMsg
        // under the key the kick-out observer reads.
        map.put("reason", account);
        Map liveMsg = new Gson().fromJson(reason, Map.class);
        map.put("liveMsg", liveMsg);

        // The receiver id to kick comes from the first JSON argument.
        RoomMessage message = new Gson().fromJson(reason, RoomMessage.class);


        NIMClient.getService(ChatRoomService.class)
                .kickMember(roomId, message.getRecieverId(), map)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onKicked((Void) o);
                    }

                    public void onKicked(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 拉入、移除黑名单（拉黑、取消拉黑）
     *
     * @param add     拉黑或取消拉黑
     * @param account 拉黑或取消拉黑的帐号
     */
    public void blacklistMember(boolean add, String account, String reason) {

        // Unlike the other member actions, the account is passed directly rather than parsed from
        // JSON.
        MemberOption option = new MemberOption(roomId, account);

        Map liveMsg = new Gson().fromJson(reason, Map.class);
        Map<String, Object> map = new HashMap<>();
        map.put("liveMsg", liveMsg);
        // The liveMsg extension is what handleNotificationMessage reads to build the 4004 or 4005
        // message.
        option.setNotifyExtension(map);

        // add true blacklists and false removes; SDK results are ignored.
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomBlackList(add, option)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onBlackListed((ChatRoomMember) o);
                    }

                    public void onBlackListed(ChatRoomMember chatRoomMember) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 离开直播间
     */
    public void leaveRoom() {
        // Exits the room in roomId and then notifies the client. roomId and lastEnterJson are left
        // as they are, so a later connect reuses the same room.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);

        // Called both from the binder's disconnect and from the status observer, so the client may
        // receive onDisconnected without having asked for it.
        try {
            if (roomCallback != null)
                roomCallback.onDisconnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Observers may already have been removed in onUnbind; this repeats the same unregister
        // calls.
        super.onDestroy();
        unregisterObservers();
    }

    /**
     * 注销观察者
     */
    public void unregisterObservers() {

        // Each observer is passed back with false, using the exact instance registered in
        // onCreate; fields that are still null are skipped.
        if (messageObserver != null) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        }

        if (kickOutObserver != null) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        }
        if (onlineStatusObserver != null) {
            NIMClient
                    .getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        }
    }

}
