/*
 * Gives callers one shared WSManager for the chat socket, backed by the WSAUManager singleton.
 * open adapts the caller's listener to WSAUManager's callbacks, and sendMessage, isOpen and
 * disConnection pass straight through. openMsgQueue returns this, so it can be chained before
 * open.
 */
package com.fenmenix.myvideo.util.net.webSocket;

import java.io.IOException;

import de.tavendo.autobahn.WebSocketException;

/** The live chat socket for WSClient, over WSAUManager; failures reach the listener as Exception. */
public class WSManager {

    public interface MsgCallBackListener {
        void onOpen();

        void onClose(int code, String reason);

        void onFail(Exception e);

        void stringCallback(String msg);
    }

    private static WSManager instance;

    /**
     * Synchronized so that two threads calling it first at the same moment still get a single
     * instance.
     */
    public static synchronized WSManager getInstance() {
        if (instance == null) {
            instance = new WSManager();
        }
        return instance;
    }

    public WSManager openMsgQueue(int nThreads) {
        WSAUManager.getInstance().openMsgQueue(nThreads);
        return this;
    }

    public void open(String wsUrl, final MsgCallBackListener listener) {
        // Each call hands WSAUManager a new adapter that forwards all four events to the given
        // listener.
        WSAUManager.getInstance().open(wsUrl, new WSAUManager.MsgCallBackListener() {
            @Override
            public void onOpen() {
                listener.onOpen();
            }

            @Override
            public void onClose(int code, String reason) {
                listener.onClose(code, reason);
            }

            @Override
            public void onFail(WebSocketException e) {
                // WebSocketException is passed on as a plain Exception, so listeners need no
                // autobahn types.
                listener.onFail(e);
            }

            @Override
            public void stringCallback(String msg) {
                listener.stringCallback(msg);
            }
        });
    }

    public void sendMessage(String msg) throws IOException {
        WSAUManager.getInstance().sendMessage(msg);
    }

    public boolean isOpen() {
        return WSAUManager.getInstance().isOpen();
    }

    public void disConnection() {
        WSAUManager.getInstance().disConnection();
    }
}
