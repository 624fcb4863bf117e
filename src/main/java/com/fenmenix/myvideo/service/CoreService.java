package com.fenmenix.myvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The long-running service MyApplication starts at launch; it stays up until the system stops it.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
