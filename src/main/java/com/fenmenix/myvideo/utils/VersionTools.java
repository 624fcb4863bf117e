/*
 * Checks the server for a newer app build, offers it in a dialog, downloads the package, and
 * starts the install only when the download matches the running app's package name and signatures.
 * checkAppVersion stores the calling Activity in the static mContext, posts the current version
 * code, and in its callback picks a branch by the returned update type. alertNewVersionDialog
 * passes the response to downLoadApk, whose task callback runs isSignedAsInstalledApp before
 * launching the installer. mContext, mLoadingDialog and downLoadAsyncTask are static and shared by
 * every call, so checkAppVersion must run before the dialog and download methods, which all read
 * mContext.
 */
package com.fenmenix.myvideo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.manager.AppManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;
import com.fenmenix.myvideo.util.cache.NewVersionPrefs;
import com.fenmenix.myvideo.entity.CheckVersionEntity;
import com.fenmenix.myvideo.entity.DownloadEntity;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.widget.LoadingDialog;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class VersionTools implements Constant {
    /**
     * Passed as the updateType of alertNewVersionDialog. With 1, the cancel button does nothing.
     * With CHECKTYPE_NO_AUTO (2), cancel exits the app and update also posts a page-jump event.
     */
    public static final int CHECKTYPE_AUTO = 1;
    public static final int CHECKTYPE_NO_AUTO = 2;
    /**
     * Holds the last Activity given to checkAppVersion. The dialogs cast it back to Activity and
     * the callbacks use it, so it is replaced on every check and stays referenced by this static
     * field.
     */
    static Context mContext;
    public static final int DOWNLOAD_APK_ID = 1199;
    /**
     * Built once when the class loads, from the external storage root plus MyVideo/download. The
     * update package is always saved here as myvideo.apk.
     */
    public static final String MYCALL_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyVideo/download";
    public static final String INSTALL_APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Set only when a check asks for a loading dialog. A later check without one leaves the
     * earlier dialog here, which is why every use tests it for null and isShowing.
     */
    static LoadingDialog mLoadingDialog;
    /**
     * 检查版本升级
     */
    public static void checkAppVersion(final Activity activity, int checkType, final boolean isShowLoad) {
        mContext = activity;
        if (isShowLoad) {
            mLoadingDialog = LoadingDialog.create(activity, "\u68c0\u67e5\u4e2d");
            mLoadingDialog.show();
        }

        // The server receives the platform and the installed version code. If the package lookup
        // fails, getVersionCode returns 0 and 0 is sent.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("type", "android");
        postMap.put("version", String.valueOf(getVersionCode(activity)));
        HttpRequester.getInstance(activity).request(NetConfig.Version.URL_CHECK_VERSION,
                CheckVersionEntity.class,
                NetConfig.getDefaultParam(activity),
                postMap,
                new ResponseCallback() {
                    @Override
                    public void callBack(int requstCode, Map<String, String> requstHeader, Object requstResult) {
                        // A request code of 0 means a parsed response arrived. Codes -2, -3 and -4
                        // only close the loading dialog, and -2 and -3 also show a no-network or
                        // timeout toast; all three do this only when isShowLoad is set.
                        if (requstCode == 0) {
                            CheckVersionEntity responseBody = (CheckVersionEntity) requstResult;
                            // Any body code other than 200 shows the body's message on the loading
                            // dialog and leaves the stored new-version flag unchanged.
                            if (responseBody.getCode().equals("200")) {
                                // Update type -1 clears the new-version flag. The up-to-date
                                // result appears for one second, and only when a loading dialog
                                // was requested.
                                if (responseBody.getResult().getUpdateType().equals("-1")) {
                                    NewVersionPrefs.setNewVersionFlag(mContext, false);
                                    if (isShowLoad && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.showResult(true, "\u5f53\u524d\u4e3a\u6700\u65b0\u7248\u672c", 1000);
                                    }
                                } else if (responseBody.getResult().getUpdateType().equals("0")) {
                                    // Type 0 records that a new version exists, but a check with
                                    // isShowLoad false shows no prompt; it only stores the flag.
                                    NewVersionPrefs.setNewVersionFlag(mContext, true);
                                    if (isShowLoad) {
                                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                            mLoadingDialog.dismiss();
                                        }
                                        alertNewVersionDialog(CHECKTYPE_AUTO, null, responseBody);
                                    }
                                } else if (responseBody.getResult().getUpdateType().equals("1")) {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                    }
                                    // Type 1 prompts even when isShowLoad is false, and its cancel
                                    // button just closes the dialog.
                                    NewVersionPrefs.setNewVersionFlag(mContext, true);
                                    alertNewVersionDialog(CHECKTYPE_AUTO, null, responseBody);
                                } else if (responseBody.getResult().getUpdateType().equals("2")) {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.dismiss();
                                    }
                                    // Type 2 also prompts on every check, but it passes
                                    // CHECKTYPE_NO_AUTO, so cancelling exits the app.
                                    NewVersionPrefs.setNewVersionFlag(mContext, true);
                                    alertNewVersionDialog(CHECKTYPE_NO_AUTO, null, responseBody);
                                } else {
                                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                        mLoadingDialog.showResult(false, responseBody.getMessage(), 1000);
                                    }
                                    NewVersionPrefs.setNewVersionFlag(mContext, false);
                                }
                            } else {
                                if (isShowLoad && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.showResult(false, responseBody.getMessage(), 1000);
                                }
                            }

                        } else if(requstCode == -2){
                            if(isShowLoad) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                Toast.makeText(activity, activity.getResources().getString(R.string.no_network),Toast.LENGTH_LONG).show();
                            }
                        }else if(requstCode == -3){
                            if(isShowLoad) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                                Toast.makeText(activity, activity.getResources().getString(R.string.time_out),Toast.LENGTH_LONG).show();
                            }
                        }else if (requstCode == -4) {
                            if(isShowLoad) {
                                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                    mLoadingDialog.dismiss();
                                }
                            }
                        } else {
                            // Any other request code shows a generic failure result on the loading
                            // dialog, if one is showing.
                            if (isShowLoad && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                                mLoadingDialog.showResult(false, "\u7248\u672c\u68c0\u67e5\u5931\u8d25", 1000);
                            }
                        }

                    }
                });
    }

    /**
     * 弹出新版本提示框；updateType 为 2 时，取消会调用 AppManager 的 exitApp()
     */
    static void alertNewVersionDialog(final int updateType, String message, final CheckVersionEntity responseBody) {
        // The dialog is not cancelable, so back presses and outside taps cannot dismiss it and the
        // user must press one of the two buttons. checkAppVersion passes a null message, so the
        // default text is used.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("\u63d0\u793a");
        if (TextUtils.isEmpty(message)) {
            builder.setMessage("\u4eb2\uff0c\u6709\u65b0\u7248\u672c\u55bd\uff01");
        } else {
            builder.setMessage(message);
        }
        builder.setPositiveButton("\u66f4\u65b0", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download starts first. For type 2, an event named discovery is then posted
                // with the tag event_page_jump.
                downLoadApk(responseBody);
                switch (updateType) {
                    case 2://发现
                        EventBus.getDefault().post("discovery", "event_page_jump");
                        break;
                    default:
                        break;
                }

            }
        });
        switch (updateType) {
            case 2:
                builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For type 2, refusing the update leaves the app through AppManager
                        // instead of just closing the dialog.
                        AppManager.getInstance().exitApp();
                    }

                });
                break;
            default:
                builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
        }
        // The cast needs mContext to be an Activity, which checkAppVersion provides. A finishing
        // Activity gets no dialog.
        if (!((Activity) mContext).isFinishing()) {
            builder.show();
        }
    }

    /**
     * Holds the latest download task. It is static so that a new request can cancel the previous
     * task first.
     */
    public static DownLoadAsyncTask downLoadAsyncTask;

    static void downLoadApk(CheckVersionEntity responseBody) {

        // The literal mounted is the value of Environment.MEDIA_MOUNTED. Without mounted storage
        // the user gets an alert and nothing is downloaded.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            noSDcardAlert();
            return;
        }
        DownloadEntity downloadEntity = new DownloadEntity(DOWNLOAD_APK_ID, MYCALL_DOWNLOAD_DIR, "myvideo.apk", responseBody.getResult().getUrl(), mContext.getResources().getString(R.string.app_name));
        // Only one download is kept: a running task is cancelled before this field is overwritten.
        if (downLoadAsyncTask != null) {
            downLoadAsyncTask.cancel();
        }
        downLoadAsyncTask = new DownLoadAsyncTask(mContext, downloadEntity,
                new DownLoadAsyncTask.CallBack() {
                    @Override
                    public void callback(int progress, boolean success, DownloadEntity entity) {
                        if (success) {
                            // The path is rebuilt from the entity: MYCALL_DOWNLOAD_DIR plus
                            // myvideo.apk. Callbacks with success false do nothing here.
                            File apkFile = new File(entity.getFileDir() + File.separator + entity.getFileName());
                            // A package whose name or signatures differ from the installed app is
                            // deleted and never passed to the installer.
                            if (!isSignedAsInstalledApp(mContext, apkFile)) {
                                apkFile.delete();
                                return;
                            }
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apkFile), INSTALL_APK_MIME_TYPE);
                            mContext.startActivity(install);
                        }
                    }
                }

        );
        // Up to API 10, plain execute already runs tasks in parallel. From API 11, execute is
        // serial, so the thread pool keeps this download from waiting behind other AsyncTasks.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            downLoadAsyncTask.execute();
        } else {
            downLoadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * 校验下载的安装包与当前应用包名和签名一致
     */
    private static boolean isSignedAsInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects the file before any comparison when its signatures cannot be read or its package
        // name differs from this app's.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Both arrays become sets, so order and repeats are ignored but every signature must
            // match. Installed {A} against file {A} gives true; against {A, B} it gives false. A
            // failed lookup of this app's own package counts as a mismatch.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void noSDcardAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u60a8\u7684SD\u5361\u6ca1\u6709\u5b89\u88c5\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        // Uses the same finishing-Activity guard as the update dialog. The only button closes the
        // alert.
        if (!((Activity) mContext).isFinishing()) {
            builder.show();
        }
    }


    /**
     * 获取程序的版本名字
     */
    public static String getVersionName(Context mContext) {
        // Returns an empty string when the package lookup fails, after printing the stack trace.
        String versionName = "";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取程序的版本号
     */
    public static int getVersionCode(Context mContext) {
        // Falls back to 0 when the lookup fails, and checkAppVersion then sends version 0 to the
        // server.
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
