// Stand-in for the RongCloud IMLib (not served): a small in-process replacement. connect succeeds
// locally (this stand-in has no user directory: the token stands for the user id); joining and
// quitting chat rooms succeed; a message the app sends is encoded, decoded again through the
// registered content type (as it would be over the wire) and handed to the receive listener the
// app set. Callbacks come on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<Class<? extends MessageContent>, String> TYPES = new ConcurrentHashMap<>();
    private static final Set<String> ROOMS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private static volatile OnReceiveMessageListener receiveListener;
    private static volatile ConnectionStatusListener connectionListener;
    private static volatile String userId;

    private RongIMClient() {
    }

    /**
     * The context and app key go unused in this stub, whereas the RongCloud SDK's init uses them
     * to set up its client for that app.
     */
    public static void init(Context context, String appKey) {
        // nothing to set up in process
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            MAIN.post(callback::onTokenIncorrect);
            return INSTANCE;
        }
        userId = token;
        MAIN.post(() -> {
            callback.onSuccess(token);
            changed(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        });
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException("no @MessageTag on " + type.getName());
        }
        TYPES.put(type, tag.value());
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionListener = listener;
    }

    private static void changed(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = connectionListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    public void logout() {
        userId = null;
        ROOMS.clear();
        MAIN.post(() -> changed(ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
    }

    /**
     * Here any chat room id can be joined and defMessageCount is ignored, whereas the RongCloud
     * SDK reports RC_CHATROOM_NOT_EXIST for a room that does not exist and pulls that many recent
     * messages on joining.
     */
    public void joinExistChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (userId == null) {
            MAIN.post(() -> callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID));
            return;
        }
        ROOMS.add(chatRoomId);
        MAIN.post(callback::onSuccess);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        ROOMS.remove(chatRoomId);
        MAIN.post(callback::onSuccess);
    }

    /**
     * pushContent and pushData are ignored in this stub; the RongCloud SDK uses them for the push
     * notification sent to offline receivers. onProgress and onCanceled are never called here.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMediaMessageCallback callback) {
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        MessageContent content = message.getContent();
        String objectName = content == null ? null : TYPES.get(content.getClass());
        message.setObjectName(objectName);
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            if (userId == null || (message.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.CHATROOM
                    && !ROOMS.contains(message.getTargetId()))) {
                if (callback != null) {
                    callback.onError(message, userId == null ? ErrorCode.RC_NET_CHANNEL_INVALID : ErrorCode.NOT_IN_CHATROOM);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
            OnReceiveMessageListener listener = receiveListener;
            if (listener != null) {
                // left is always 0 here, whereas in the SDK it counts the messages still waiting
                // to be delivered after this one.
                listener.onReceived(received(message), 0);
            }
        });
    }

    private static Message received(Message sent) {
        MessageContent content = sent.getContent();
        MessageContent decoded = content;
        if (content != null && TYPES.containsKey(content.getClass())) {
            try {
                Constructor<? extends MessageContent> ctor = content.getClass().getConstructor(byte[].class);
                decoded = ctor.newInstance((Object) content.encode());
            } catch (ReflectiveOperationException e) {
                decoded = content;
            }
        }
        Message message = Message.obtain(sent.getTargetId(), sent.getConversationType(), decoded);
        message.setSenderUserId(sent.getSenderUserId());
        message.setObjectName(sent.getObjectName());
        message.setSentTime(sent.getSentTime());
        return message;
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        NOT_IN_CHATROOM(23406, "not in chat room"),
        KICKED_FROM_CHATROOM(23409, "kicked from chat room"),
        RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist"),
        RC_CHATROOM_IS_FULL(23411, "chat room is full"),
        RC_CHATROOM_ILLEGAL_ARGUMENT(23412, "illegal chat room argument"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_PROTO_VERSION_ERROR(31001, "protocol version error"),
        RC_CONN_ID_REJECT(31002, "app id rejected"),
        RC_CONN_SERVER_UNAVAILABLE(31003, "server unavailable"),
        RC_CONN_USER_BLOCKED(31009, "user blocked");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "logged in on another device"),
            TOKEN_INCORRECT(4, "token incorrect"),
            SERVER_INVALID(5, "server invalid");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }
    }
}
