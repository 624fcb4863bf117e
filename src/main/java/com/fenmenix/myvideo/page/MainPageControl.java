/*
 * Helpers for the main page: one opens a target activity for the stored user, passing their id and
 * the best available avatar location, and one ends the ':live' process on a background thread when
 * its memory use grows too large. The avatar lookup falls through in a fixed order: a local file
 * found by ApiClient, then a finished DownloadManager task whose file still exists, then the
 * caller's pic, and only then an asynchronous download whose callback starts the activity. Every
 * branch shares one Intent built up front, and the loading dialog made in the constructor is
 * dismissed on each path except the caller's-pic one.
 */
package com.fenmenix.myvideo.page;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.text.TextUtils;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.util.download.DownloadCallback;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MainPageControl {

    private Context mContext;

    /**
     * Created once per instance with the loading text and both boolean flags false.
     */
    private LoadingDialog loadingDialog;

    public MainPageControl(Context mContext) {
        this.mContext = mContext;
        loadingDialog = LoadingDialog.create(mContext, mContext
                .getString(R.string.nav_loading_in), false, false);
    }

    /**
     * Does nothing when no user info is stored; pic is consulted only after the local-file and
     * finished-download checks fail, so an already cached avatar wins over it.
     */
    public void startActivityWithAvatar(Class class1, String pic) {
        UserInfoData data = SettingPreference.getUserInfo(mContext);
        if (data != null) {
            // Final so the download callback below can fill in and launch this same Intent.
            final Intent intent = new Intent();
            intent.setClass(mContext, class1);
            intent.putExtra("uid", data.getId());

            String avatorUrl = data.getPic();
            // The SMALL-size URL is the key for every lookup and for the fallback download.
            String avatorUrlReal = ImageUrls.buildImageUrl(avatorUrl, ImageUrls.ImageSize.SMALL);
            String localUrl = ApiClient.findLocalFile(avatorUrlReal, 1024);
            if (!TextUtils.isEmpty(localUrl)) {
                intent.putExtra("pic", localUrl);
                mContext.startActivity(intent);
                loadingDialog.dismiss();
                return;
            }


            DownloadManager downloadManager = new DownloadManager(mContext);
            DownloadInfo downloadInfo = downloadManager.getTaskByUrl(avatorUrlReal);
            String savedPath = null;
            // Only a task in SUCCESS state counts, and its path is kept only if it still names a
            // regular file, so a deleted file drops through to the next fallback.
            if (downloadInfo != null
                    && downloadInfo.state == HttpHandler.State.SUCCESS) {
                savedPath = downloadInfo.fileSavePath;
                if (new File(savedPath).isFile()) {
                    savedPath = downloadInfo.fileSavePath;
                } else {
                    savedPath = null;
                }
            }
            if (!TextUtils.isEmpty(savedPath)) {
                intent.putExtra("pic", savedPath);
                mContext.startActivity(intent);
                loadingDialog.dismiss();
                return;
            }

            // With a caller-supplied pic the activity starts at once and the dialog is left as it
            // is.
            if (!TextUtils.isEmpty(pic)) {
                intent.putExtra("pic", pic);
                mContext.startActivity(intent);
            } else {

                // Asynchronous: the activity starts from the callback, so this method returns
                // before it opens; the last two arguments are passed as 100 and 100.
                DownloadManager.loadImageFile(mContext, avatorUrlReal,
                        new DownloadCallback() {

                            @Override
                            public void onSuccess(String result) {
                                super.onSuccess(result);
                                loadingDialog.dismiss();
                                intent.putExtra("pic", result);
                                mContext.startActivity(intent);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFailure() {
                                super.onFailure();
                                loadingDialog.dismiss();
                                // On failure the remote SMALL URL itself is passed as pic, so the
                                // target still receives a location.
                                intent.putExtra("pic", avatorUrlReal);
                                mContext.startActivity(intent);
                                loadingDialog.dismiss();
                            }
                        }, 100, 100);
            }
        }

    }

    /**
     * Returns immediately and does the check on a new thread. Example: a memory class of 192 MB
     * gives a limit of 192*2/3 = 128 MB, so a ':live' process with 140000 KB total PSS (140 after
     * /1000) is killed, while one at 120000 KB is left alone.
     */
    public void killLiveProcessIfOverMemory() {
        // 直播进程占用内存超过内存上限的三分之二时结束该进程
        new Thread() {
            @Override
            public void run() {
                int pid = -1;
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = activityManager.getMemoryClass();
                List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                if (list != null) {
                    for (ActivityManager.RunningAppProcessInfo i :
                            list) {
                        // The first running process whose name contains ':live' is taken; without
                        // one pid stays -1 and nothing is measured.
                        if (i.processName.contains(":live")) {
                            pid = i.pid;
                            break;
                        }
                    }
                    if (pid != -1) {
                        int[] currentPid = new int[]{pid};
                        Debug.MemoryInfo[] MemoryInfo = activityManager.getProcessMemoryInfo(currentPid);
                        int usePssMemory = 0;
                        // getTotalPss is in kilobytes, divided by 1000 to compare with the
                        // megabyte memory class; an empty result leaves 0, which never exceeds the
                        // limit.
                        if (MemoryInfo != null && MemoryInfo.length > 0) usePssMemory = MemoryInfo[0].getTotalPss() / 1000;

                        if (memoryClass * 2 / 3 < usePssMemory) {
                            android.os.Process.killProcess(pid);
                        }
                    }
                }
            }
        }.start();
    }

}
