// Stand-in for the NetEase NIM SDK (not served): a small in-process replacement. Login succeeds
// locally; entering a chat room succeeds; messages the app sends (and the notifications of the
// member operations it calls) are carried to the observers the app registered, on the main looper.
// Custom attachments go through toJson and the registered parser, as they would over the wire.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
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
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NIMClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile String account;
    private static volatile MsgAttachmentParser attachmentParser;
    private static final Set<String> ROOMS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static final List<Observer<StatusCode>> ONLINE = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> CUSTOM_NOTIFICATIONS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<ChatRoomMessage>>> ROOM_MESSAGES = new CopyOnWriteArrayList<>();
    private static final List<Observer<ChatRoomStatusChangeData>> ROOM_STATUS = new CopyOnWriteArrayList<>();
    private static final List<Observer<ChatRoomKickOutEvent>> ROOM_KICK_OUT = new CopyOnWriteArrayList<>();

    private NIMClient() {
    }

    /**
     * Only remembers the account; unlike the SDK, a non-null LoginInfo starts no automatic login
     * here and no online status is published.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            account = info.getAccount();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        }
        if (clazz == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        }
        if (clazz == ChatRoomService.class) {
            return (T) CHAT_ROOM;
        }
        if (clazz == ChatRoomServiceObserver.class) {
            return (T) CHAT_ROOM_OBSERVER;
        }
        if (clazz == MsgService.class) {
            return (T) MSG;
        }
        if (clazz == MsgServiceObserve.class) {
            return (T) MSG_OBSERVER;
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    /** The account logged in through AuthService.login (null before). */
    public static String currentAccount() {
        return account;
    }

    // ---- plumbing ----

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static <T> void publish(List<Observer<T>> observers, T event) {
        MAIN.post(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    private static final class LocalFuture<T> implements AbortableFuture<T> {
        private final T result;
        private final int failCode;
        private volatile boolean done;

        LocalFuture(T result, int failCode) {
            this.result = result;
            this.failCode = failCode;
        }

        /**
         * The callback runs at most once, on the main looper, with onFailed for a non-zero
         * failCode; after abort or an earlier callback it is dropped, and onException is never
         * called here, though the SDK calls it on errors.
         */
        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            MAIN.post(() -> {
                if (done) {
                    return;
                }
                done = true;
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            });
        }

        @Override
        public boolean abort() {
            boolean pending = !done;
            done = true;
            return pending;
        }
    }

    private static MsgAttachment overTheWire(MsgAttachment attachment) {
        MsgAttachmentParser parser = attachmentParser;
        if (parser == null || attachment == null || attachment instanceof ChatRoomNotificationAttachment) {
            return attachment;
        }
        MsgAttachment parsed = parser.parse(attachment.toJson(false));
        return parsed != null ? parsed : attachment;
    }

    private static void deliver(ChatRoomMessage message) {
        publish(ROOM_MESSAGES, Collections.singletonList(message));
    }

    private static void notifyRoom(String roomId, NotificationType type, String target, Map<String, Object> ext) {
        ChatRoomNotificationAttachment attachment = new ChatRoomNotificationAttachment(type,
                target == null ? null : Collections.singletonList(target), ext);
        deliver(new ChatRoomMessage(roomId, account, MsgTypeEnum.notification, attachment));
    }

    private static void kickOut(String roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason reason,
                                Map<String, Object> ext) {
        ROOMS.remove(roomId);
        publish(ROOM_KICK_OUT, new ChatRoomKickOutEvent(roomId, reason, ext));
    }

    private static boolean isSelf(String target) {
        return target != null && target.equals(account);
    }

    // ---- services ----

    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            account = info.getAccount();
            publish(ONLINE, StatusCode.LOGINED);
            return new LocalFuture<>(info, 0);
        }

        @Override
        public void logout() {
            account = null;
            ROOMS.clear();
            publish(ONLINE, StatusCode.UNLOGIN);
        }
    };

    private static final AuthServiceObserver AUTH_OBSERVER = (observer, register) -> register(ONLINE, observer, register);

    private static final MsgService MSG = parser -> attachmentParser = parser;

    private static final MsgServiceObserve MSG_OBSERVER =
            (observer, register) -> register(CUSTOM_NOTIFICATIONS, observer, register);

    private static final ChatRoomServiceObserver CHAT_ROOM_OBSERVER = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(ROOM_MESSAGES, observer, register);
        }

        @Override
        public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
            register(ROOM_STATUS, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            register(ROOM_KICK_OUT, observer, register);
        }
    };

    private static final ChatRoomService CHAT_ROOM = new ChatRoomService() {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            String roomId = data.getRoomId();
            ROOMS.add(roomId);
            ChatRoomMember self = new ChatRoomMember(roomId, account);
            self.setExtension(data.getExtension());
            publish(ROOM_STATUS, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
            notifyRoom(roomId, NotificationType.ChatRoomMemberIn, account, data.getNotifyExtension());
            // The online count here is the number of rooms this client has entered, not the room's
            // member count the SDK reports; entering the same room twice still counts one.
            return new LocalFuture<>(new EnterChatRoomResultData(roomId, new ChatRoomInfo(roomId, ROOMS.size()), self), 0);
        }

        // Only forgets the room; no exit notification or status change is published, unlike the
        // SDK, which tells the other members.
        @Override
        public void exitChatRoom(String roomId) {
            ROOMS.remove(roomId);
        }

        // Always 0, whereas the SDK returns the code of the last failed entry to that room.
        @Override
        public int getEnterErrorCode(String roomId) {
            return 0;
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
            // The resend flag is ignored here.
            deliver(new ChatRoomMessage(msg.getSessionId(), msg.getFromAccount(), msg.getMsgType(),
                    overTheWire(msg.getAttachment())));
            return new LocalFuture<>(null, 0);
        }

        @Override
        public InvocationFuture<Void> kickMember(String roomId, String target, Map<String, Object> notifyExtension) {
            notifyRoom(roomId, NotificationType.ChatRoomMemberKicked, target, notifyExtension);
            // With one client standing in for all members, the target's kick-out event fires here
            // only when the target is the logged-in account.
            if (isSelf(target)) {
                kickOut(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, notifyExtension);
            }
            return new LocalFuture<>(null, 0);
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
            ChatRoomMember member = new ChatRoomMember(option.getRoomId(), option.getAccount());
            member.setMuted(isAdd);
            notifyRoom(option.getRoomId(), isAdd ? NotificationType.ChatRoomMemberMuteAdd
                    : NotificationType.ChatRoomMemberMuteRemove, option.getAccount(), option.getNotifyExtension());
            return new LocalFuture<>(member, 0);
        }

        @Override
        public InvocationFuture<Void> markChatRoomTempMute(boolean needNotify, long duration, MemberOption option) {
            if (needNotify) {
                notifyRoom(option.getRoomId(), duration > 0 ? NotificationType.ChatRoomMemberTempMuteAdd
                        : NotificationType.ChatRoomMemberTempMuteRemove, option.getAccount(), option.getNotifyExtension());
            }
            return new LocalFuture<>(null, 0);
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
            ChatRoomMember member = new ChatRoomMember(option.getRoomId(), option.getAccount());
            member.setInBlackList(isAdd);
            notifyRoom(option.getRoomId(), isAdd ? NotificationType.ChatRoomMemberBlackAdd
                    : NotificationType.ChatRoomMemberBlackRemove, option.getAccount(), option.getNotifyExtension());
            if (isAdd && isSelf(option.getAccount())) {
                kickOut(option.getRoomId(), ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED,
                        option.getNotifyExtension());
            }
            return new LocalFuture<>(member, 0);
        }
    };
}
