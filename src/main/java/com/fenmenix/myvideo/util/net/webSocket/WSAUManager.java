/*
 * Keeps one shared Autobahn WebSocket connection per process, opened with 30-second connect and
 * receive timeouts, and passes its open, close and text events, and any connect failure, to a
 * caller's listener. Outgoing text is written straight to the socket, or, once openMsgQueue has
 * created a thread pool, handed to that pool as a QueueRunnable so the send runs off the caller's
 * thread. The expected order of calls is getInstance, optionally openMsgQueue, then open, then
 * sendMessage, reConnction and disConnection.
 */
package com.fenmenix.myvideo.util.net.webSocket;

import com.fenmenix.myvideo.util.Utils;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * websocket 连接管理类.
 */
public class WSAUManager {

    private static final String TAG = "WSManager";

    /**
     * Read by openMsgQueue together with isShutdown when deciding whether to build a new pool, and
     * reset to false by disConnection.
     */
    private boolean isOpenMsgQueue = false;
    private String WS_MSG_OPENSOCKET_SUCC = "打开连接成功";
    private String WS_MSG_OPENSOCKET_FAIL = "打开连接失败";
    private String WS_MSG_NO_OPENSOCKET = "未打开连接";
    private String WS_MSG_GET = "获得消息: ";
    private String WS_MSG_SEND = "发送消息: ";
    private String WS_MSG_SENDERROR = "发送消息出错";
    private String WS_MSG_ALLREADY_CLOSESOCKET = "连接已关闭";
    private String WS_MSG_CLOSESOCKET = "关闭连接";


    /**
     * SOCKET连接超时
     */
    public static final int TIME_DELAY = 30 * 1000;
    /**
     * 发送间隔超时
     */
    public static final int TIMEOUT_MIN_NEXT = 5 * 1000;
    /**
     * 最大间隔超时  10分钟
     */
    public static final int TIMEOUT_MAX = 60 * 10 * 1000;

    /**
     * The single instance, created lazily by getInstance.
     */
    private static WSAUManager mInstance;
    private final WebSocketOptions mWebSocketOptions = new WebSocketOptions();
    /**
     * Null until open is first called, which is why isOpen and reConnction test for null.
     */
    private WebSocketConnection mWebSocketConnection;
    private QueueRunnable mQueueRunnable;
    private ExecutorService mExecutorService;

    /**
     * Both timeouts are set to TIME_DELAY, 30,000 ms, before any connection is made.
     */
    private WSAUManager() {
        this.mWebSocketOptions.setSocketConnectTimeout(TIME_DELAY);
        this.mWebSocketOptions.setSocketReceiveTimeout(TIME_DELAY);
    }

    /**
     * 初始化 WSManager
     */
    public static WSAUManager getInstance() {
        // Double-checked locking: the outer check avoids the lock after creation, and the inner
        // check stops a thread that waited on the lock from creating a second instance.
        if (mInstance == null) {
            synchronized (WSAUManager.class) {
                if (mInstance == null) {
                    mInstance = new WSAUManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 线程池管理
     *
     * @param nThreads 开启消息队列
     */
    public WSAUManager openMsgQueue(int nThreads) {
        // A new pool is built only when none exists or the old one was shut down; calling this
        // again while a pool is running keeps that pool and ignores nThreads.
        if (mExecutorService == null
                || (!isOpenMsgQueue && mExecutorService.isShutdown())) {
            mExecutorService = Executors.newFixedThreadPool(nThreads);
            mQueueRunnable = this.new QueueRunnable();
        }
        return mInstance;
    }

    /**
     * 开启对话通道
     *
     * @param wsUrl    请求连接
     * @param listener 回调接口
     */
    public void open(final String wsUrl,
                     final MsgCallBackListener listener) {
        // A fresh connection object on every call; later sends, reconnects and disconnects all use
        // the most recent one.
        this.mWebSocketConnection = new WebSocketConnection();
        try {
            // The handler forwards open, close and text events to the listener; raw-text and
            // binary frames are ignored.
            this.mWebSocketConnection.connect(wsUrl, new WebSocket.ConnectionHandler() {
                @Override
                public void onOpen() {
                    Utils.log(TAG, WS_MSG_OPENSOCKET_SUCC);
                    listener.onOpen();
                }

                @Override
                public void onClose(int code, String reason) {
                    listener.onClose(code, reason);
                }

                @Override
                public void onTextMessage(String payload) {
                    Utils.log(TAG, WS_MSG_GET + payload);
                    listener.stringCallback(payload);
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                }

                @Override
                public void onBinaryMessage(byte[] payload) {
                }
            }, this.mWebSocketOptions);
        } catch (WebSocketException e) {
            e.printStackTrace();
            listener.onFail(e);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) throws IOException {
        // When not connected, the message is dropped with only a log line and no exception.
        if (!isOpen()) {
            Utils.log(TAG, WS_MSG_SENDERROR + ", " + WS_MSG_NO_OPENSOCKET);
        } else if (this.mExecutorService != null && !this.mExecutorService.isShutdown()) {
            // Each message gets its own runnable, so a message still queued is not overwritten by
            // the next one.
            QueueRunnable queueRunnable = this.new QueueRunnable();
            queueRunnable.setMsg(msg);
            this.mExecutorService.execute(queueRunnable);
        } else {
            // With no running pool, the message is sent on the caller's own thread.
            this.mWebSocketConnection.sendTextMessage(msg);
            Utils.log(TAG, WS_MSG_SEND + msg);
        }
    }

    /**
     * 重连
     */
    public void reConnction() {
        // Reconnects only when a connection object exists and is not currently connected.
        if (this.mWebSocketConnection != null
                && !this.mWebSocketConnection.isConnected())
            this.mWebSocketConnection.reconnect();
    }

    /**
     * 判断连接状态
     */
    public boolean isOpen() {
        return this.mWebSocketConnection != null
                && this.mWebSocketConnection.isConnected();
    }

    /**
     * 判断线程池状态
     */
    public boolean isServiceShutdown() {
        // A missing pool counts as shut down.
        return this.mExecutorService == null ? true : this.mExecutorService.isShutdown();
    }

    /**
     * 关闭连接
     */
    public void disConnection() {

        // open must have run first, since the connection is used here without a null check.
        this.mWebSocketConnection.disconnect();

        if (this.mExecutorService != null && !this.mExecutorService.isShutdown()) {
            // shutdown lets tasks already submitted run but rejects new ones; it also lets
            // openMsgQueue build a new pool later.
            this.mExecutorService.shutdown();
            this.mQueueRunnable = null;
            this.isOpenMsgQueue = false;
        }
        Utils.log(TAG, WS_MSG_CLOSESOCKET);
    }

    /**
     * Non-static, so each instance reaches the manager's current connection; isOpen is checked
     * again when the task runs, because the connection can close between queuing and execution.
     */
    class QueueRunnable implements Runnable {

        private String msg;

        /**
         * 发送消息内容
         */
        private void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            if (WSAUManager.this.isOpen()) {
                WSAUManager.this.mWebSocketConnection.sendTextMessage(this.msg);
                Utils.log(TAG, WS_MSG_SEND + this.msg);
            } else {
                Utils.log(TAG, WS_MSG_SENDERROR + ", 连接未打开");
            }

        }
    }

    /**
     * 操作监听接口
     */
    public interface MsgCallBackListener {
        public void onOpen();

        public void onClose(int code, String reason);

        public void onFail(WebSocketException e);

        public void stringCallback(String msg);
    }
}
