/*
 * Runs as a foreground service under notification id 1001 with an empty Notification. Below API 18
 * it only calls startForeground. From API 18 on it first starts GrayInnerService, which calls
 * startForeground with the same id, then immediately calls stopForeground(true) and stops itself.
 */
package com.fenmenix.myvideo.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 以前台方式运行的 Service
 */
public class GrayService extends Service{
    /**
     * Shared by both services, so the inner one posts and removes its notification under the outer
     * one's id.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            startService(new Intent(this, GrayInnerService.class));
            startForeground(NOTIFICATION_ID, new Notification());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class GrayInnerService extends Service{

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopForeground(true);//移除通知栏消息
            stopSelf();//停止当前 service
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


}
