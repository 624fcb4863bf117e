package com.fenmenix.myvideo.util.net;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Watches the connection for the app; the main page stops it when it exits. The receiver is the
 * one registered for connectivity changes, if any.
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;

    private final Context context;

    private BroadcastReceiver receiver;

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
