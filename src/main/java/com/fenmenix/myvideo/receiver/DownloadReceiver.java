/*
 * Handles the system download manager's broadcasts. When a download completes, it looks up the
 * path stored for that ID and routes the result by file type. When a notification is clicked, it
 * cancels those downloads and forgets their paths.
 */
package com.fenmenix.myvideo.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.EventBusHolder;

/**
 * 系统下载管理器的通知广播
 * 包括下载完毕时分发结果，点击通知时移除下载
 */

public class DownloadReceiver extends BroadcastReceiver implements AppConstants {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            //下载完成

            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // A download with no stored path, or an empty one, is ignored, so only downloads
            // registered in DownloadPathStore produce results.
            String path = DownloadPathStore.getInstance().getPath(downloadApkId);
            if (path != null && path.length() > 0) {
                // Checks ignore case and run in order. A path ending in apk counts as an installer
                // even if it also contains devicecfg.xml. Anything that is neither is announced as
                // a photo.
                if (path.toLowerCase().endsWith("apk")) {
                    AppPrefs.setDownloadApkPath(Appli.getContext(), path);
                    EventBusHolder.getInstance().post("download_complete_observable", true);
                } else if (path.toLowerCase().contains("devicecfg.xml")) {
                    AppPrefs.setDeviceCfgUrl(Appli.getContext(), path);
                } else {
                    EventBusHolder.getInstance().post("photo_download_complete_observable", path);
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long ids[] = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (ids != null) {
                // The system manager cancels any still-running downloads and deletes their files.
                // Their stored paths are then dropped, so a late completion finds nothing.
                downloadManager.remove(ids);
                DownloadPathStore.getInstance().removePaths(ids);
            }
        }
    }
}
