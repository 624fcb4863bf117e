/*
 * Activity that shows only a confirm dialog about stopping an update download. Confirming cancels
 * whichever of the two VersionTools download tasks exists and is downloading. Any dismissal, from
 * either button or otherwise, finishes the activity, so no empty screen is left behind.
 */
package com.fenmenix.myvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenmenix.myvideo.util.VersionTools;

/**
 * Opened by the "cancel" button of the update download notification: asks whether to stop the
 * download and stops the running one when confirmed.
 */
public class DownloadApkAlertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定取消下载吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task is checked for null and isDownloading before cancel, so
                        // confirming with no running download does nothing.
                        if (VersionTools.downLoadAsyncTask != null && VersionTools.downLoadAsyncTask.isDownloading) {
                            VersionTools.downLoadAsyncTask.cancel();
                        }
                        // A second VersionTools class in another package keeps its own task, and
                        // both are checked independently.
                        if (com.fenmenix.myvideo.utils.VersionTools.downLoadAsyncTask != null
                                && com.fenmenix.myvideo.utils.VersionTools.downLoadAsyncTask.isDownloading) {
                            com.fenmenix.myvideo.utils.VersionTools.downLoadAsyncTask.cancel();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This also runs after the positive button, so the activity closes
                        // whenever the dialog goes away.
                        finish();
                    }
                })
                .show();
    }
}
