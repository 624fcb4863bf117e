/*
 * Checks the server for a newer app version and, depending on the returned update type, records a
 * new-version flag, shows an update dialog, and downloads and installs the APK. checkAppVersion
 * stores the calling Activity in a static field that alertNewVersionDialog, downLoadApk and
 * noSDcardAlert all read, so it must run before any of them. Control flows from the network
 * callback to the dialog, then to the download task, whose success callback opens the system
 * installer. In the forced-update case, declining shuts the whole app down.
 */
package com.fenmenix.myvideo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CheckVersionEntity;
import com.fenmenix.myvideo.entity.DownloadEntity;
import com.fenmenix.myvideo.util.cache.VersionPreference;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.activity.ActivityStack;
import com.fenmenix.myvideo.util.manager.HomeTabManager;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.LoadingDialog;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VersionTools implements Constant {
    /**
     * Shared by every dialog and download step; each call to checkAppVersion replaces it.
     */
    private static Activity mContext;
    /**
     * At most one download task is kept; downLoadApk cancels the previous one before creating the
     * next.
     */
    public static DownLoadAsyncTask downLoadAsyncTask;
    public static final String INSTALL_APK_MIME_TYPE = "application/vnd.android.package-archive";

    public static final int DOWNLOAD_APK_ID = 1199;
    /**
     * Evaluated once at class load from the external storage root, with MyVideo/download appended.
     */
    public static final String MYCALL_DOWNLOAD_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "MyVideo/download";

    public static final int CHECKTYPE_AUTO = 1;
    /**
     * Evaluates to 2. It marks the forced update, where the ignore button exits the app and the
     * positive button shows a progress dialog.
     */
    public static final int CHECKTYPE_NO_AUTO = CHECKTYPE_AUTO + 1;
    /**
     * Only created when isShowLoad is true, so each use below checks it for null or guards on
     * isShowLoad.
     */
    private static LoadingDialog mLoadingDialog;

    public static void checkAppVersion(final Activity context, boolean isShowLoad) {
        mContext = context;
        if (isShowLoad) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(context, "检查中");
            mLoadingDialog.show();
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("type", "android");
        // Sent as a string; getVersionCode yields 0 if the package lookup fails.
        param.put("version", getVersionCode(context) + "");

        ApiClient.checkVersion(context, param, NetConfig.Version.URL_CHECK_VERSION)
                .subscribe(checkEntity -> {
                    if (checkEntity.isOk()) {
                        // "-1" means no update: the flag is cleared and a manual check reports
                        // success for one second.
                        if (checkEntity.result.updateType.equals("-1")) {// 无新版本
                            VersionPreference.saveNewVersionFlag(mContext, false);
                            if (isShowLoad && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismissByResult(true, "当前为最新版本", 1000);
                            }
                        } else if (checkEntity.result.updateType.equals("0")) {
                            VersionPreference.saveNewVersionFlag(mContext, true);
                            if (isShowLoad) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                alertNewVersionDialog(CHECKTYPE_AUTO, null, checkEntity);
                            }
                        } else if (checkEntity.result.updateType.equals("1")) {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            VersionPreference.saveNewVersionFlag(mContext, true);
                            alertNewVersionDialog(CHECKTYPE_AUTO, null, checkEntity);
                        } else if (checkEntity.result.updateType.equals("2")) {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismiss();
                            }
                            VersionPreference.saveNewVersionFlag(mContext, true);
                            alertNewVersionDialog(CHECKTYPE_NO_AUTO, null, checkEntity);
                        } else {
                            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.dismissByResult(false, checkEntity.getMessage(), 1000);
                            }
                            VersionPreference.saveNewVersionFlag(mContext, false);
                        }
                    } else {
                        if (isShowLoad && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismissByResult(false, checkEntity.getMessage(), 1000);
                        }
                    }
                }, throwable -> {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Every caller here passes null for updateVersion, so the default message is used. The dialog
     * cannot be cancelled with back, which forces a button choice.
     */
    private static void alertNewVersionDialog(int updateType, String updateVersion, CheckVersionEntity entity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("版本更新");
        // Built up front so the positive-button lambda can show it for a forced update.
        ProgressDialog progress = new ProgressDialog(mContext);
        progress.setIndeterminate(true);// 会发生动画效果的设置为ture
        progress.setCancelable(false);// 设置是否可以取消（返回键）
        progress.setTitle("我拍下载中");// 标题设置
        progress.setMessage("下载中,请不要关闭我拍哦TAT...");// 消息内容设置
        if (TextUtils.isEmpty(updateVersion)) {
            builder.setMessage("检测到有新版本，更新体验新特性！");
        } else {
            builder.setMessage(updateVersion);
        }

        builder.setPositiveButton("立即体验", (dialog, which) -> {
            // If the stored download state is already set, only a toast is shown, which avoids
            // starting a second download.
            if (!VersionPreference.getDownloadState(mContext)) {
                downLoadApk(entity);
            } else {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.app_name) + "正在下载中...",
                        Toast.LENGTH_SHORT).show();
            }
            switch (updateType) {
                case CHECKTYPE_NO_AUTO:
                    // Shows the blocking progress only for a forced update, and only while the
                    // activity is alive.
                    if (!mContext.isFinishing()) {
                        progress.show();
                    }
                    break;
                case CHECKTYPE_AUTO:
                    break;
                default:
                    break;
            }
        });
        builder.setNegativeButton("忽略", (dialog, which) -> {
            switch (updateType) {
                case CHECKTYPE_NO_AUTO:
                    //退出程序:关闭后台服务,停止下载,取消网络请求,关掉Tab,退出activity.
                    Utils.stopService(mContext);
                    try {
                        DownloadService.getDownloadManager(mContext).stopAllDownloads();//停止所有下载
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    HttpManager.getInstance(mContext).stopAllRequest();//取消对应上下文所有的请求
                    HomeTabManager.getInstance().destory();
                    ActivityStack.getInstance().finishAllActivities();
                    break;
                case CHECKTYPE_AUTO:
                    break;
                default:
                    break;
            }
        });
        // Avoids showing a window on an activity that is already finishing.
        if (!mContext.isFinishing()) {
            builder.show();
        }
    }

    private static void downLoadApk(CheckVersionEntity versionEntity) {
        // Without mounted external storage there is nowhere to write MYCALL_DOWNLOAD_DIR, so the
        // user gets an alert instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Takes the text after the last separator. For a URL ending in /dl/app.apk, this gives
            // app.apk. With no separator, lastIndexOf gives -1, so the whole URL is used.
            String fileName = versionEntity.result.url.substring(versionEntity.result.url.lastIndexOf(File.separator) + 1);
            DownloadEntity downloadEntity = new DownloadEntity(DOWNLOAD_APK_ID, MYCALL_DOWNLOAD_DIR, fileName, versionEntity.result.url, mContext.getResources().getString(R.string.app_name));

            if (downLoadAsyncTask != null) {
                downLoadAsyncTask.cancel();
            }

            // On success the callback builds a file Uri from the entity's directory and file name,
            // then asks the system to open it as an APK. On failure nothing happens.
            downLoadAsyncTask = new DownLoadAsyncTask(mContext, downloadEntity, (id, result, entity1) -> {
                if (result) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(
                            new File(entity1.getFileDir() + File.separator + entity1.getFileName())),
                            INSTALL_APK_MIME_TYPE);
                    mContext.startActivity(i);
                }
            });
            // executeOnExecutor was added in API 11, so API 10 and below fall back to execute().
            if (Build.VERSION.SDK_INT <= 10) {
                downLoadAsyncTask.execute();
            } else {
                downLoadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            noSDcardAlert();
        }
    }

    private static void noSDcardAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("提示");
        alert.setMessage("您的SD卡没有安装，请安装后重试");
        alert.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
        if (!mContext.isFinishing()) {
            alert.show();
        }
    }

    /**
     * Returns "" if the package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 0 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
