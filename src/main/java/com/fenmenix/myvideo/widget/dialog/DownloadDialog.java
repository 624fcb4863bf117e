/*
 * Checks the server for a newer app build and drives one styled dialog through the update flow.
 * The constructor builds and sizes the dialog, subscribes to the "download_complete_observable"
 * event and requests version info; VersionResultAction hands the reply to handleVersion, which
 * picks a latest-version, optional or forced layout. The OK button then downloads the APK through
 * the system DownloadManager, using DownloadManagerPro when enqueue throws, or installs a file
 * already saved. The download id and APK path live in AppPrefs and DownloadPathStore, so a later
 * dialog can pick up a finished or running download; a finished download posts the event that
 * swaps in the install button, and close() releases the request and the event registration.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.Version;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.receiver.DownloadPathStore;
import com.fenmenix.myvideo.util.AppConstants;
import com.fenmenix.myvideo.util.ChannelUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.EventSubscriber;
import com.fenmenix.myvideo.util.cache.AppPrefs;
import com.fenmenix.myvideo.util.dm.core.DownloadManagerPro;
import com.fenmenix.myvideo.util.dm.task.listener.PlaybackListener;
import com.fenmenix.myvideo.util.storage.CacheDirs;
import com.fenmenix.myvideo.widget.WNotification;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * APP更新提示框
 */
public class DownloadDialog implements View.OnClickListener, AppConstants {
    /**
     * Created once in init and reused for every state; any dismissal runs close() through the
     * dismiss listener set in init.
     */
    private Dialog dialog;
    private Window dialogWindow;

    private int screenWidth;
    private int topMargin;
    private int bottomMargin;
    private int sideMargin;
    private boolean enabled = true;

    /**
     * 按钮的几种状态
     */
    private int actionState = -1;
    /**
     * Values of actionState that decide what the OK button does: stateReady starts a download,
     * stateDownloading installs the saved APK (it is set as soon as showInstallButton runs), and
     * stateLatest closes the dialog.
     */
    private final int stateIdle = 0x10;
    private final int stateReady = 0x20;
    private final int stateLatest = 0x30;
    private final int stateDownloading = 0x40;

    /**
     * 更新版本时的根据版本更新类型采取的行动
     */
    private final String updateNone = "-1";
    /**
     * Server updateType codes compared in handleVersion: "-1" shows no update, "0" and "1" are
     * handled identically as optional, "2" is forced; any other value leaves the dialog unshown.
     */
    private final String updateOptional = "0";// 可选更新
    private final String updateOptionalNotice = "1";// 可选更新
    private final String updateForced = "2";// 强制更新

    private String currentVersionName;
    private int currentVersionCode;
    private String appName;
    private int newVersionCode;

    private String downloadUrl;
    private String fileName;
    /**
     * Set by showInstallButton and updateDownloadState; chooses the cancel label ("exit" when
     * true) and makes the cancel button post "mainpage_must_update".
     */
    private boolean mustUpdate;
    private Resources resources;
    private boolean showLatestHint;// 没有版本更新时是否提示已是最新版本
    /**
     * Copy of the stored APK path read each time showInstallButton runs.
     */
    private String apkPath;

    private RelativeLayout contentLayout;
    private LinearLayout buttonLayout;
    private ImageView backImage;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelButton;
    private TextView btnOk;
    private Context context;

    /**
     * System download service; the ids it returns are saved in AppPrefs so updateDownloadState can
     * query their status later.
     */
    private DownloadManager downloadManager;

    /**
     * Version request subscription, unsubscribed in close() if still active.
     */
    private Subscription subscription;

    /**
     * Registered in init and unregistered in close() under the same key, so each dialog removes
     * its own stream.
     */
    private Observable<Boolean> downloadCompleteObservable2;

    /**
     * All work, including the network request, starts here; the dialog only shows itself after the
     * version reply arrives, and with showLatestHint false nothing appears when there is no
     * update.
     */
    public DownloadDialog(Context context, boolean showLatestHint) {
        this.showLatestHint = showLatestHint;
        this.context = context;
        init();
    }

    private void init() {
        currentVersionName = CommonUtils.getVersionName(context);
        currentVersionCode = CommonUtils.getVersionCode(context);
        appName = context.getResources().getString(R.string.app_name);
        resources = context.getResources();

        screenWidth = CommonUtils.getScreenWidth(context);

        dialog = new Dialog(context, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_download_apk);
        dialog.setCanceledOnTouchOutside(true);

        dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 4/5 of the screen and height keeps a 1161:858 ratio to it; a 1080 px screen
        // gives 864 px wide and 864*1161/858 ≈ 1169 px high.
        lp.width = screenWidth * 4 / 5;
        lp.height = (int) (lp.width * 1161 * 1.0f / 858);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);

        // 设置弹出框动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

        // Content starts a third of the way down the dialog, e.g. 389 px for a 1169 px high
        // dialog, with 24 dp at the sides and bottom.
        topMargin = lp.height / 3;
        bottomMargin = CommonUtils.dp2pxSigned(context, 24);
        sideMargin = CommonUtils.dp2pxSigned(context, 24);

        backImage = (ImageView) dialog.findViewById(R.id.iv_download_back);
        contentLayout = (RelativeLayout) dialog.findViewById(R.id.ll_download);
        buttonLayout = (LinearLayout) dialog.findViewById(R.id.ll_btn);
        titleText = (TextView) dialog.findViewById(R.id.tv_download_title);
        contentText = (TextView) dialog.findViewById(R.id.tv_download_content);
        cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        btnOk = (TextView) dialog.findViewById(R.id.btn_ok);

        // 关闭dialog时取消订阅事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                close();
            }
        });

        // 按对话框大小加载背景图
        GlideWrapper.forContext(context).loadDrawable(R.mipmap.dialog_download_bg)
                .setOverrideSize(lp.width, lp.height).into(backImage);
        // Applied after lp is computed because topMargin depends on lp.height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(sideMargin, topMargin, sideMargin, bottomMargin);
        contentLayout.setLayoutParams(params);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // True arrives here from updateDownloadState or DownloadListener2.onSuccess; observeOn the
        // main thread is needed because the handler changes views.
        downloadCompleteObservable2 = EventBus.getInstance().register("download_complete_observable", Boolean.class);
        downloadCompleteObservable2.observeOn(AndroidSchedulers.mainThread()).subscribe(new EventSubscriber() {
            @Override
            protected void onEvent(Object value) {
                handleComplete((Boolean) value);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Only true switches to the install layout, reusing whichever forced or optional mode
            // mustUpdate currently holds.
            protected void handleComplete(Boolean value) {
                if (value) {
                    showInstallButton(mustUpdate);
                }
            }
        });

        cancelButton.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Runs last so the views, listeners and completion subscriber exist before the reply can
        // arrive.
        loadVersion();
    }

    private void loadVersion() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "android");
        params.put("version", String.valueOf(currentVersionCode));
        params.put("appChannel", ChannelUtil.getChannel(context));
        // Success goes to VersionResultAction and then handleVersion; errors go to ErrorAction and
        // are ignored, so a failed check shows nothing.
        subscription = ApiClient.getVersion(params).subscribe(VersionResultAction.forDialog(this), ErrorAction.getInstance());
    }

    final void handleVersion(BaseResult result) {
        // A non-numeric version string gives 0.
        newVersionCode = CommonUtils.isNumeric(((Version) result.result).version) ? Integer.parseInt(((Version) result.result).version) : 0;
        downloadUrl = ((Version) result.result).url;
        contentText.setText(((Version) result.result).description);

        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = downloadUrl.trim();
            // Keeps the text after the last separator; e.g. "a/b/app.apk?v=3" gives
            // "/app.apk?v=3", and removing separators leaves "app.apk?v=3".
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf(File.separator), downloadUrl.length()).replace(File.separator, "");
        } else {
            downloadUrl = "";
            fileName = "";
        }

        // Drops any query string from both names, so the example becomes fileName "app.apk" and a
        // URL ending in "app.apk".
        if (fileName.split("\\?").length > 1) {
            fileName = fileName.split("\\?")[0];
        }

        if (downloadUrl.split("\\?").length > 1) {
            downloadUrl = downloadUrl.split("\\?")[0];
        }

        String updateType = ((Version) result.result).updateType;
        if (TextUtils.equals(updateType, updateNone)) {
            //-1:不更新  无更新版本,提示"当前已是最新版本
            if (showLatestHint) {
                showLatestVersion();
            }
            // With no update pending, an APK left from an earlier download is deleted.
            String oldApkPath = AppPrefs.getDownloadApkPath(context.getApplicationContext());
            File file = oldApkPath != null ? new File(oldApkPath) : null;
            if (file != null) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        } else if (TextUtils.equals(updateType, updateOptional) || TextUtils.equals(updateType, updateOptionalNotice)) {
            //0、1:可选更新
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // An APK already on disk gets the install layout; otherwise the download prompt is
            // shown.
            if (!showInstallButton(false)) {
                updateDownloadState(false);
            }
        } else if (TextUtils.equals(updateType, updateForced)) {
            //2:强制更新，不可取消
            dialog.setCanceledOnTouchOutside(false);
            // Forced mode: neither back nor outside taps dismiss, so the user can only download,
            // install or press exit.
            dialog.setCancelable(false);
            if (!showInstallButton(true)) {
                updateDownloadState(true);
            }
        }
    }

    /**
     * Target of ErrorAction; the error is discarded.
     */
    static void onError(Throwable e) {
        // 忽略错误
    }

    /**
     * 动态改变版本显示样式
     *
     * @param mustUpdate 是否强制更新
     * @return 是否显示安装按钮 true-显示  false-未显示
     */
    private boolean showInstallButton(boolean mustUpdate) {
        boolean result = true;
        this.mustUpdate = mustUpdate;
        // Set before the file check; when this returns false the caller overwrites it with
        // stateReady.
        actionState = stateDownloading;
        apkPath = AppPrefs.getDownloadApkPath(context.getApplicationContext());

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setEnabled(true);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setEnabled(true);
        // The install layout needs a stored, non-empty path that points at an existing regular
        // file.
        if (apkPath != null && apkPath.length() > 0) {
            File file = new File(apkPath);
            if (file.exists() && file.isFile()) {

                if (!this.mustUpdate) {
                    cancelButton.setText(R.string.download_dialog_wait);
                } else {
                    cancelButton.setText(R.string.download_dialog_exit);

                }
                btnOk.setText(R.string.download_dialog_install_now);

                // Checked because this also runs from the completion event while the dialog is
                // already open.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return result;
            }
        }

        return false;
    }

    private void showLatestVersion() {
        actionState = stateLatest;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(resources.getString(R.string.download_dialog_verson_now))
                .append(currentVersionName)
                .append(resources.getString(R.string.download_dialog_newver_already));
        titleText.setText("");
        contentText.setText(stringBuffer.toString());
        cancelButton.setVisibility(View.GONE);
        btnOk.setText(R.string.download_dialog_enter);
        // Cancel is hidden, and a weight sum of 1 lets the OK button fill the row.
        buttonLayout.setWeightSum(1);
        dialog.show();

    }

    private void updateDownloadState(boolean mustUpdate) {
        // Two buttons share the row.
        buttonLayout.setWeightSum(2);
        this.mustUpdate = mustUpdate;
        actionState = stateReady;
        if (!this.mustUpdate) {
            cancelButton.setText(R.string.dialog_download_apk_cancel);
        } else {
            cancelButton.setText(R.string.download_dialog_exit);

        }
        btnOk.setText(R.string.dialog_download_apk_ok);
        dialog.show();

        // Id of a previous download from AppPrefs; zero or less means none was recorded.
        long id = AppPrefs.getDownloadApkIdPath(context.getApplicationContext());
        if (id > 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cur = downloadManager.query(query);

            if (cur != null && cur.moveToFirst()) {
                int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cur.getInt(columnIndex);

                String path;
                File file;

                // A download still running disables OK with a wait label; in optional mode cancel
                // reads as "download in background".
                if (status == DownloadManager.STATUS_RUNNING) { // 正在下载
                    if (!this.mustUpdate) {
                        cancelButton.setText(R.string.download_dialog_download_back);
                    }
                    btnOk.setText(R.string.download_dialog_please_wait);
                    btnOk.setEnabled(false);
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) { // 下载成功
                    // Maps the download id to the file path saved by downloadApk; if the file is
                    // there, its path is stored and the completion event flips the dialog to
                    // install mode.
                    path = DownloadPathStore.getInstance().getPath(id);
                    if (path != null && path.length() > 0) {
                        file = new File(path);
                        if (file != null && file.exists() && file.isFile()) {
                            AppPrefs.setDownloadApkPath(Appli.getContext(), path);
                            EventBus.getInstance().post("download_complete_observable", true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel always closes; in forced mode it first posts "mainpage_must_update" with "1".
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mustUpdate) {
                    EventBus.getInstance().post("mainpage_must_update", "1");
                }
                close();
                break;
            case R.id.btn_ok:
                // 判断是重新下载还是安装
                switch (actionState) {
                    // Optional mode dismisses the dialog (which runs close()) while the download
                    // continues in the background; forced mode keeps it open with OK disabled.
                    case stateReady:
                        if (!mustUpdate) {
                            dialog.dismiss();
                        } else {
                            // 2:强制升级
                            if (!mustUpdate) {
                                cancelButton.setText(R.string.download_dialog_download_back);
                            } else {
                                cancelButton.setText(R.string.download_dialog_exit);

                            }
                            btnOk.setText(R.string.download_dialog_please_wait);
                            btnOk.setEnabled(false);
                        }
                        // Reached in both modes of stateReady.
                        downloadApk();
                        break;
                    // Set whenever showInstallButton ran, so OK opens the installer for the stored
                    // APK.
                    case stateDownloading:
                        installApk();
                        break;
                    case stateLatest:
                        this.close();
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * 最新版本下载
     */
    private void downloadApk() {
        // With an empty URL nothing is downloaded.
        if (!TextUtils.isEmpty(downloadUrl)) {
            // Removes the previous APK so the new file can take its name.
            String oldApkPath = AppPrefs.getDownloadApkPath(context.getApplicationContext());
            File file = oldApkPath != null ? new File(oldApkPath) : null;
            if (file != null) {
                if (file.isFile()) {
                    file.delete();
                }
            }

            // The same cache type gives a relative directory for the system request and an
            // absolute one for the fallback and the path store.
            String path = CacheDirs.getTypedRelativeCachePath(context.getApplicationContext(), 256);
            String fullPath = CacheDirs.getTypedCachePath(context.getApplicationContext(), 256);
            long reference = 0;
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setDestinationInExternalPublicDir(path, fileName);
                request.setTitle(resources.getString(R.string.app_name) + resources.getString(R.string.download_dialog_title));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setVisibleInDownloadsUi(true);
                // Returns the id later used by updateDownloadState to query status.
                reference = downloadManager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();

                // 系统下载失败时改用DownloadManagerPro下载
                if (downloadManagerPro == null) {
                    // Created on the first failed enqueue and reused afterwards.
                    downloadManagerPro = new DownloadManagerPro(context.getApplicationContext());
                }
                // DownloadListener2 reports progress in a notification and posts the completion
                // event on success.
                downloadManagerPro.setDownloadListener(fullPath, 12, new DownloadListener2());
                // Task name is the file name without its extension, e.g. "app.apk" gives "app".
                reference = downloadManagerPro.enqueueTask(fileName.substring(0, fileName.lastIndexOf(".")), downloadUrl, 12, fullPath, true, true);
                try {
                    downloadManagerPro.waitForTask((int) reference);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // A positive id is mapped to the full file path and saved in AppPrefs, which is what
            // updateDownloadState reads on the next check.
            if (reference > 0) {
                DownloadPathStore.getInstance().putPath(reference, fullPath + fileName);
                AppPrefs.setDownloadApkIdPath(context.getApplicationContext(), reference);
            }
        }
    }

    /**
     * 安装应用
     */
    private void installApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the stored APK with the package-archive MIME type so the system installer handles
        // it.
        intent.setDataAndType(Uri.fromFile(new File(AppPrefs.getDownloadApkPath(context.getApplicationContext()))),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 当dialog关闭时
     */
    private void close() {
        dialog.dismiss();
        // The version request may still be pending if the dialog closes before the reply.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        EventBus.getInstance().unregister("download_complete_observable", downloadCompleteObservable2);
    }

    /**
     * Fallback downloader and its notification, both created lazily on the first fallback
     * download.
     */
    private DownloadManagerPro downloadManagerPro;
    private WNotification notification;

    /**
     * Progress callbacks for the fallback download; all update one notification with id 16, so
     * each call replaces the previous one.
     */
    private class DownloadListener2 implements PlaybackListener {

        /**
         * Last whole percent shown, used to skip redundant notification updates.
         */
        private int lastProgress;

        @Override
        public void onStart(long id) {
            if (notification == null) {
                notification = new WNotification(context);
            }
            // Ongoing and not auto-cancelled while the download runs.
            notification.setSmallIcon(R.mipmap.ic_launcher)
                    .setProgress(100, 0, false)
                    .setTicker(resources.getString(R.string.download_dialog_title))
                    .setContentTitle(resources.getString(R.string.download_dialog_downloading))
                    .setId(16)
                    .setOngoing(true).setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .show();
        }

        @Override
        public void onWait(long id) {

        }

        @Override
        public void onProgress(long id, double progress, long speed) {
            // Updates only when the whole percent rises; with lastProgress 11, 12.7 shows 12%,
            // then 12.9 is skipped because 12 is not above 12.
            if ((int) progress > lastProgress) {
                notification.setSmallIcon(R.mipmap.ic_launcher)
                        .setProgress(100, (int) progress, false)
                        .setContentTitle(resources.getString(R.string.download_dialog_downloading) + (int) progress + "%")
                        .setId(16)
                        .setAutoCancel(false)
                        .show();
                lastProgress = (int) progress;
            }
        }

        @Override
        public void onPause(long id) {

        }

        @Override
        public void onResume(long id) {

        }

        @Override
        public void onFailure(long id) {
            // Clears the progress bar and becomes dismissible with an error text.
            notification.setProgress(0, 0, false)
                    .setContentTitle(appName)
                    .setContentText(resources.getString(R.string.download_dialog_error))
                    .setId(16)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .show();
        }

        @Override
        public void onSuccess(long id) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Rebuilds the same path downloadApk gave the task (typed cache directory plus
            // fileName).
            String path = CacheDirs.getTypedCachePath(context.getApplicationContext(), 256) + fileName;
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            // Tapping the success notification opens the installer for the APK.
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);

            notification.setProgress(0, 0, false)
                    .setContentTitle(appName)
                    .setTicker(resources.getString(R.string.download_dialog_success))
                    .setContentText(resources.getString(R.string.download_dialog_success))
                    .setId(16)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .show();
            // Stores the path and posts the event that switches an open dialog to the install
            // layout.
            AppPrefs.setDownloadApkPath(Appli.getContext(), path);
            EventBus.getInstance().post("download_complete_observable", true);
        }

        @Override
        public void onCancel(long id) {

        }
    }
}
