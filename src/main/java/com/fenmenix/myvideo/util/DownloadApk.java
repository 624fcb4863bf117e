/*
 * Checks a server for a newer build while on Wi‑Fi, then guides the user through downloading and
 * installing the APK. Creating the object runs init, which calls checkVerson. The server's
 * updateType picks what happens next: a "latest version" dialog, an install prompt for an already
 * downloaded and signature‑checked APK (isDownload), or a download prompt (doUpdateNewVersion).
 * The download itself (downFile) runs either behind a progress dialog or in one ongoing
 * notification. Its callbacks choose between the two by reading isBackDown and the shared
 * toBackgourdDown field at the moment each callback runs. In forced mode, leaving or starting the
 * install posts "mainpage_must_update" on RxBus.
 */
package com.fenmenix.myvideo.util;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.cache.VersionPreference;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.download.DownloadInfo;
import com.fenmenix.myvideo.util.download.DownloadManager;
import com.fenmenix.myvideo.util.download.DownloadService;
import com.fenmenix.myvideo.util.net.ApiClient;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.fenmenix.myvideo.widget.CustomDialog;
import com.fenmenix.myvideo.widget.WNotification;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载apk并自动安装
 */
public class DownloadApk implements Constant {
    /**
     * Assigned only inside init's Wi‑Fi branch; when not on Wi‑Fi, this and every other field stay
     * null and no other method runs.
     */
    private Context _context;
    /**
     * Read only in the "-1" (no update) case, to decide whether to tell the user they are already
     * up to date.
     */
    private boolean _isOpenWindow;
    /**
     * Builds the prompt dialogs; progress uses its own instance because onLoading calls
     * updateProgress on progressCustomDialog directly.
     */
    private CustomDialog alertCustomDialog;
    private CustomDialog progressCustomDialog;
    private CustomDialog.Builder progressDialogBuilder;
    private CustomDialog.Builder alertDialogBuilder;
    private Dialog progressDialog;
    private Dialog alertDialog;
    /**
     * Installed versionCode, sent to the server as "version"; stays 0 if the package lookup fails.
     */
    private int _verCode;
    /**
     * Server version as an int, or 0 when Utils.isNumber rejects the string.
     */
    private int _newVerCode;
    private String _verName;
    /**
     * Trimmed download URL, never null after checkVerson; it is the key for every DownloadManager
     * lookup, add and cancel, and the source of the saved file name.
     */
    private String _newVerUrl;
    private String _appName;
    private DownloadManager mDownloadManager;
    /**
     * A single notification object; every build passes IDENTIFIER, so progress, done, failed and
     * cancelled states replace one another in the same entry.
     */
    private WNotification mWNotification;


    private final int IDENTIFIER = 0x10;

    /**
     * @param context
     * @param isOpenWindow 为true时，没有新版本也弹出提示框
     */
    public DownloadApk(Context context, boolean isOpenWindow) {
        // Creating the object starts the whole check; there is no separate method to call.
        init(context, isOpenWindow);
    }


    private void init(Context context, boolean isOpenWindow) {

        // Off Wi‑Fi the method returns without doing anything, so no request is made and no dialog
        // can appear.
        if (Utils.isWifiConnect(context)) {
            _context = context;
            _isOpenWindow = isOpenWindow;
            mDownloadManager = DownloadService.getDownloadManager(_context);
            alertCustomDialog = new CustomDialog(_context);
            progressCustomDialog = new CustomDialog(_context);
            mWNotification = new WNotification(_context);

            try {
                // If NameNotFoundException is thrown, _verName stays null and _verCode stays 0;
                // the request then reports version "0".
                _verName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        0).versionName;
                _verCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The app name prefixes the messages of the update, reinstall and failure dialogs.
            _appName = context.getResources().getString(R.string.app_name);
            // Called last because the response handler builds dialogs from the context, managers
            // and version fields set above.
            checkVerson();
        }
    }

    /*
         * 从服务器获取版本信息并按更新类型处理
         */
    private void checkVerson() {
        // Query parameters the version endpoint receives: the platform string and the installed
        // versionCode.
        Map<String, String> param = new HashMap<>();
        param.put("type", "android");
        param.put("version", String.valueOf(_verCode));

        // The success handler does nothing when entity.isOk() is false, and errors are only
        // logged, so the user sees no dialog in either case.
        ApiClient.checkVersion(_context, param, NetConfig.Version.URL_CHECK_VERSION)
                .subscribe(entity -> {


                    if (entity.isOk()) {

                        // For example, "25" becomes 25; a string that Utils.isNumber rejects
                        // becomes 0 instead of reaching parseInt.
                        _newVerCode = Utils.isNumber(entity.result.version) == true ? Integer.parseInt(entity.result.version) : 0;

                        _newVerUrl = entity.result.url;

                        // TextUtils.isEmpty covers both null and "", so a missing URL is stored as
                        // "" and later passed to the download manager as is.
                        if (!TextUtils.isEmpty(_newVerUrl)) {
                            _newVerUrl = _newVerUrl.trim();
                        } else
                            _newVerUrl = "";

                        // "-1" clears the new‑version flag; "0" and "1" are handled identically as
                        // optional updates; "2" is forced; any other value clears the flag without
                        // showing anything. The flag is saved before any dialog appears.
                        if (entity.result.updateType.equals("-1")) {
                            // 没有更新
                            VersionPreference.saveNewVersionFlag(_context, false);
                            if (_isOpenWindow) notNeedUpdateNewVersion();
                        } else if (entity.result.updateType.equals("0")) {
                            // 可以跳过
                            VersionPreference.saveNewVersionFlag(_context, true);
                            // An already finished and verified download is offered for install
                            // first; only when isDownload returns false is the download prompt
                            // shown.
                            if (!isDownload(false))
                                doUpdateNewVersion(false);
                        } else if (entity.result.updateType.equals("1")) {
                            // 可以跳过
                            VersionPreference.saveNewVersionFlag(_context, true);
                            if (!isDownload(false))
                                doUpdateNewVersion(false);
                        } else if (entity.result.updateType.equals("2")) {
                            // 强制更新
                            VersionPreference.saveNewVersionFlag(_context, true);
                            if (!isDownload(true))
                                doUpdateNewVersion(true);
                        } else {
                            VersionPreference.saveNewVersionFlag(_context, false);
                        }


                    }
                }, error -> {
                    // Network or parse failures are only logged, even when _isOpenWindow asked for
                    // feedback.
                    Log.e("tag", "数据获取失败: " + error.getMessage());

                });
    }


    //是否下载完成apk
    private boolean isDownload(final boolean isCompel) {
        // Returns true only when an install dialog was actually shown, which tells checkVerson to
        // skip the download prompt.
        boolean decide = false;
        StringBuffer sb = new StringBuffer();
        sb.append(_appName).append("新的版本已经下载完毕，是否安装？");
        // The builder is not cancelable by Back or by touching outside, so the user has to pick a
        // button; it is created even when no dialog follows.
        alertDialogBuilder = alertCustomDialog.new Builder(_context).setCanceledOnClickBack(false).setCanceledOnTouchOutside(false);
        // The finished download is found by URL, so a changed server URL will not match an earlier
        // record.
        DownloadInfo downloadInfo = mDownloadManager.getDownloadInfo(_newVerUrl);
        if (downloadInfo != null && downloadInfo.state == HttpHandler.State.SUCCESS) {
            if (!TextUtils.isEmpty(downloadInfo.fileSavePath)) {
                File file = new File(downloadInfo.fileSavePath);
                // A file whose certificates cannot be read or differ from the installed app is
                // deleted. The second isFile check then fails, and the user is offered a fresh
                // download.
                if (file.isFile() && !isSignedLikeInstalledApp(downloadInfo.fileSavePath)) {
                    file.delete();
                }
                if (file.isFile()) {

                    alertDialogBuilder
                            .setTitle("检测更新")
                            .setMessage(sb.toString())
                            .setPositiveButton("立即安装", (dialog, which) -> {
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    autoInstall(downloadInfo.fileSavePath);
                                }
                                // In forced mode both buttons post the event: here after the
                                // installer is launched, and on "退出" below.
                                if (isCompel) {
                                    RxBus.get().post("mainpage_must_update", "1");
                                }
                            });
                    if (!isCompel) {
                        alertDialogBuilder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    } else {
                        alertDialogBuilder.setNegativeButton("退出", (dialog, which) -> {
                            dialog.dismiss();
                            //强制更新的情况下，通知主页
                            RxBus.get().post("mainpage_must_update", "1");
                        });
                    }
                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    decide = true;
                }
            }
        }
        return decide;
    }



    /**
     * 不需要更新dialog
     */
    private void notNeedUpdateNewVersion() {
        // Shown only when the server returns "-1" and the caller passed isOpenWindow true; the
        // message includes the installed versionName.
        StringBuffer sb = new StringBuffer();
        sb.append("当前版本：").append(_verName).append("  已是最新版本，无需更新");

        CustomDialog.Builder customBuilder = alertCustomDialog.new Builder(_context);
        customBuilder
                .setTitle("检查更新")
                .setMessage(sb.toString())
                .setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
        customBuilder.create().show();
    }

    /*
    * 确认更新dialog --isCompel 是否强制更新
    */
    private void doUpdateNewVersion(final boolean isCompel) {

        StringBuffer sb = new StringBuffer();
        sb.append(_appName).append("有新的版本，是否现在更新？");
        // Replaces the shared alertDialogBuilder field; alertDialog is likewise overwritten by
        // whichever dialog was built last.
        alertDialogBuilder = alertCustomDialog.new Builder(_context);

        // The optional update offers three choices: download now in the foreground, cancel, or the
        // minimize button, which sends the download to the notification.
        if (!isCompel) {

            alertDialogBuilder
                    .setTitle("检查更新")
                    .setMessage(sb.toString())
                    .setCanceledOnClickBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            downFile(false, isCompel);
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setMinButton(true, (dialog, which) -> {
                        dialog.dismiss();
                        // The background download starts only when CustomDialog reports
                        // BUTTON_NEGATIVE for the minimize button.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            //转通知栏后台下载
                            downFile(true, isCompel);
                        }
                    });
        } else {
            // The forced variant has no background option; "退出" only dismisses and notifies the
            // main page.
            alertDialogBuilder
                    .setTitle("检查更新")
                    .setMessage(sb.toString())
                    .setCanceledOnClickBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("立即更新", (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            downFile(false, isCompel);
                        }
                    })
                    .setNegativeButton("退出", (dialog, which) -> {
                        dialog.dismiss();
                        //强制更新的情况下，通知主页
                        RxBus.get().post("mainpage_must_update", "1");
                    });
        }
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    /*
 * 确认重新更新dialog
 */
    private void reUpdateNewVersion(final boolean isCompel) {
        // Shown after a foreground download fails or its APK fails the signature check. Both
        // variants retry in the foreground, so a background failure never comes back here.
        StringBuffer sb = new StringBuffer();
        sb.append(_appName).append("下载失败，是否重新下载？");
        alertDialogBuilder = alertCustomDialog.new Builder(_context);

        if (!isCompel) {
            alertDialogBuilder
                    .setTitle("下载失败")
                    .setMessage(sb.toString())
                    .setCanceledOnClickBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("重新下载", (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            downFile(false, isCompel);
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        } else {
            alertDialogBuilder
                    .setTitle("下载失败")
                    .setMessage(sb.toString())
                    .setCanceledOnClickBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("重新下载", (dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            downFile(false, isCompel);
                        }
                    })
                    .setNegativeButton("退出", (dialog, which) -> {
                        dialog.dismiss();
                        RxBus.get().post("mainpage_must_update", "1");
                    });
        }
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    //是否转通知
    private boolean toBackgourdDown = false;

    //下载安装包
    private void downFile(boolean isBackDown, boolean isCompel) {

        // Reset on every start so a retry does not inherit a previous switch to background. The
        // callbacks below read this field live, so a switch made partway through redirects all
        // later progress to the notification.
        toBackgourdDown = false;

        if (!isBackDown) {

            // The progress range is fixed at 0 to 100; onLoading feeds it raw byte counts through
            // updateProgress.
            progressDialogBuilder = progressCustomDialog.new Builder(_context);
            progressDialogBuilder
                    .setCanceledOnTouchOutside(false)
                    .setCanceledOnClickBack(false)
                    .setTitle("正在下载中······")
                    .setProgress(0, 100);

            // Optional mode lets the user hide the dialog while the download keeps running. The
            // flag is set before the notification is built, so the next onLoading updates the
            // notification.
            if (!isCompel) {
                // 下载到后台
                progressDialogBuilder.setPositiveButton("后台下载", (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //后台标志
                        toBackgourdDown = true;
                        mWNotification
                                .setLeftIcon(R.mipmap.ico)
                                .setProgress(100, 0, false)
                                .setTickText("后台下载")
                                .setTitle("下载中...0%")
                                .setIdentifier( IDENTIFIER )
                                .setOngoing(true)
                                .setAutoCancel(false)
                                .setTime(System.currentTimeMillis())
                                .build();
                    }
                });
            }else{
                //强制更新的情况下退出
                progressDialogBuilder.setNegativeButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        //退出
                        try {
                            // Forced exit removes this task and stops all other downloads; a
                            // DbException is only printed, and the event is still posted.
                            mDownloadManager.cancelTask(_newVerUrl);
                            mDownloadManager.stopAllDownloads();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isCompel) {
                        //强制更新的情况下，通知主页
                        RxBus.get().post("mainpage_must_update", "1");
                    }
                });
            }

            progressDialog = progressDialogBuilder.create();
            progressDialog.show();

        } else {
            // Background from the start: only the notification is used and progressDialog is not
            // created, so the callbacks must not touch it on this path.
            mWNotification
                    .setLeftIcon(R.mipmap.ico)
                    .setProgress(100, 0, false)
                    .setTickText("开始下载新的版本")
                    .setTitle("开始下载新的版本")
                    .setIdentifier(IDENTIFIER)
                    .setOngoing(true)
                    .setAutoCancel(false)
                    .setTime(System.currentTimeMillis())
                    .build();
        }


        try {
            // The file name comes from the URL and the folder from ConfigManager; the two are
            // joined by plain concatenation.
            String fileName = ProxyUtils.getValidFileName(_newVerUrl);
            String savePath = ConfigManager.getCachePath(_context, 256);
            String filePath = savePath + fileName;


            // With no record, or a failed one, any leftover file at the target path is deleted so
            // the new download does not start from it. Other states keep the file.
            DownloadInfo info = mDownloadManager.getDownloadInfo(_newVerUrl);
            //没有下载记录或下载失败，先删除本地的
            if (info == null || info.state == HttpHandler.State.FAILURE) {
                File file = new File(filePath);
                if (file != null && file.isFile())
                    file.delete();
            }

            // The anonymous callback captures isBackDown and isCompel, but it reads
            // toBackgourdDown from the field each time a callback runs.
            mDownloadManager.addDownload(_newVerUrl, fileName, filePath, 512000L, new DownloadCallBack() {
                @Override
                public void onSuccess(String savePath) {
                    super.onSuccess(savePath);

                    // A downloaded APK that fails the signature check is deleted and reported as a
                    // failure: a retry dialog in the foreground, a "下载失败" notification in the
                    // background.
                    if (!isSignedLikeInstalledApp(savePath)) {
                        new File(savePath).delete();
                        if (isBackDown || toBackgourdDown) {
                            mWNotification
                                    .setProgress(0, 0, false)
                                    .setTitle(_appName)
                                    .setContent("下载失败")
                                    .setIdentifier(IDENTIFIER)
                                    .setAutoCancel(true)
                                    .setOngoing(false)
                                    .build();
                        } else {
                            progressDialog.dismiss();
                            reUpdateNewVersion(isCompel);
                        }
                        return;
                    }

                    // In the background, the finished notification carries a PendingIntent that
                    // opens the package installer on the saved file, and the status bar is then
                    // expanded so the user sees it.
                    if (isBackDown || toBackgourdDown) {
                        //通知完成，可点击
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
                        PendingIntent pendingIntent = PendingIntent.getActivity(_context, 0, intent, 0);

                        mWNotification
                                .setProgress(0, 0, false)
                                .setTitle(_appName)
                                .setTickText("下载完成")
                                .setContent("下载完成")
                                .setIdentifier(IDENTIFIER)
                                .setClickIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .build();

                        //打开通知栏
                        OpenNotify();

                    } else {
                        // In the foreground, the installer is launched at once; in forced mode the
                        // main page is notified right after.
                        progressDialog.dismiss();
                        //下载完成自动安装
                        autoInstall(savePath);

                        if (isCompel) {
                            //强制更新的情况下，通知主页
                            RxBus.get().post("mainpage_must_update", "1");
                        }
                    }

                }

                @Override
                public void onCancelled() {
                    // A cancellation, such as the forced-exit cancelTask, only updates the
                    // notification or closes the dialog; no retry is offered.
                    super.onCancelled();
                    if (isBackDown || toBackgourdDown) {
                        //通知取消下载
                        mWNotification
                                .setProgress(0, 0, false)
                                .setTitle(_appName)
                                .setContent("取消下载")
                                .setIdentifier(IDENTIFIER)
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .build();

                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);


                    if (isBackDown || toBackgourdDown) {
                        // The multiplication is done in long before dividing; for example, 500,000
                        // of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25%.
                        int percent = (int) (current * 100 / total);
                        //通知下载中...%
                        mWNotification
                                .setProgress(100, percent, false)
                                .setTitle("下载中..." + percent + "%")
                                .setIdentifier(IDENTIFIER)
                                .setAutoCancel(false)
                                .build();
                    } else {
                        progressCustomDialog.updateProgress(current, total);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    super.onFailure(exception, msg);

                    if (isBackDown || toBackgourdDown) {
                        //通知下载失败
                        mWNotification
                                .setProgress(0, 0, false)
                                .setTitle(_appName)
                                .setContent("下载失败")
                                .setIdentifier(IDENTIFIER)
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .build();

                    } else {
                        // Foreground failures close the progress dialog and offer a retry through
                        // reUpdateNewVersion.
                        progressDialog.dismiss();
                        reUpdateNewVersion(isCompel);
                    }

                }
            });

        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    //打开通知栏目
    private void OpenNotify() {
        // Expands the status bar through reflection on StatusBarManager: "expand" up to API 16,
        // "expandNotificationsPanel" after. Any exception is swallowed, so on failure the panel
        // simply stays closed.
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            Object servicemanager = _context.getSystemService("statusbar");
            Class<?> statusbarmanager = Class.forName("android.app.StatusBarManager");
            if (servicemanager != null) {
                Method expand;
                if (currentapiVersion <= 16) {
                    expand = statusbarmanager.getMethod("expand");
                } else {
                    expand = statusbarmanager.getMethod("expandNotificationsPanel");
                }
                expand.setAccessible(true);
                expand.invoke(servicemanager);
            }
        } catch (Exception localException) {

        }
    }
    /*
         * 调用系统安装工具组件
         */

    private boolean isSignedLikeInstalledApp(String apkPath) {
        // Returns true only when the archive has at least one signature and Arrays.equals finds
        // the installed app's signatures equal element by element, in the same order and count. An
        // unreadable archive or a NameNotFoundException yields false.
        try {
            PackageManager pm = _context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(_context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void autoInstall(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        _context.startActivity(intent);
    }

}
