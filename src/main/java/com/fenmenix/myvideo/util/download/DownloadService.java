/*
 * Shares one static DownloadManager across the process. getDownloadManager starts this service
 * when it is not among the running services, then lazily creates the manager with the application
 * context. The service refuses binding. When the service is destroyed, it stops every download,
 * which also saves their states.
 */
package com.fenmenix.myvideo.util.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Keeps the app's DownloadManager alive while downloads run; on destroy it stops them and saves
 * their states.
 */
public class DownloadService extends Service {

    /**
     * Static, so it outlives the service; after a restart the same manager is returned.
     */
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Finds the service by comparing class names with the running-service list, so it is only
        // started when absent.
        if (!isServiceRunning(appContext)) {
            appContext.startService(new Intent(appContext, DownloadService.class));
        }
        if (downloadManager == null) {
            downloadManager = new DownloadManager(appContext);
        }
        return downloadManager;
    }

    public static DownloadManager getManager(Context context) {
        return getDownloadManager(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            try {
                // The manager is kept after stopping, so a later getDownloadManager call reuses
                // it.
                downloadManager.stopAllDownloads();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (DownloadService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
