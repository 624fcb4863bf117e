/*
 * Shows a dialog that fetches a limited activity's two resource zips in turn and then opens the
 * recording screen. setLimitActivityEntity must run before show, because onCreate (run from the
 * first show) and both downloads read the entity, URL list and unzipPath it sets. show starts
 * downloadZIP, which saves the first zip, unzips it into unzipPath and records three image paths.
 * It then chains download, which saves the second zip and unzips it into a template directory.
 * With camera and audio permission, it starts ActivityVideoRecordingActivity with the filled
 * LimitActivityResEntity. A failure switches to an error state whose retry restarts from the first
 * zip.
 */
package com.fenmenix.myvideo.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.ActivityVideoRecordingActivity;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.entity.LimitActivityResEntity;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.utils.FileUtils;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.VideoEditHelper;
import com.fenmenix.myvideo.util.ZipHelper;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.util.rxJava.RxBus;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.LinkedList;

import org.xutils.http.RequestParams;

/**
 * 模板下载弹框
 */
public class ActivityDownDialog extends Dialog implements View.OnClickListener {

    private Window mDialogWidow;
    ImageView iv_activity_download_dialog_bg;
    ProgressBar pb_download_progress;
    TextView tv_dialog_download_progress;
    private TextView tv_dialog_download_progress_temp;
    private TextView tv_dialog_download_loading;
    private TextView tv_dialog_download_error;
    private View view_dialog_download_retry;

    private View view_activity_dialog_cancle;

    Context mActivity;

    /**
     * Set only through setLimitActivityEntity; init, reSetView, downloadError and both downloads
     * dereference it.
     */
    LimitActivityEntity limitActivityEntity;

    /**
     * Result handed to the recording screen as the "data" extra. Its fields are filled in
     * setLimitActivityEntity, after the first unzip and just before the activity starts.
     */
    LimitActivityResEntity limitActivityResEntity;

    /**
     * Index 0 is the bagAndroid zip fetched by downloadZIP; index 1 is the mv zip fetched by
     * download.
     */
    private LinkedList<String> downloadUrls;


    /**
     * Both transfer handles are kept so dismiss can cancel whichever is running.
     */
    private HttpHandler downLoadMv;
    private HttpHandler downLoadMeteria;

    private HttpUtils httpUtils;

    /**
     * Per-activity cache directory, derived from the title's hashCode; it stays "" until
     * setLimitActivityEntity runs.
     */
    String unzipPath="";

    public ActivityDownDialog(Context activity) {
        super(activity, R.style.CenterCompatDialogTheme);
        mActivity = activity;
        limitActivityResEntity = new LimitActivityResEntity();
        httpUtils = new HttpUtils();

    }

    private OnDownDialogShowListener OnDownDialogShowListener;


    public void setOnDownDialogShowListener(OnDownDialogShowListener onDownDialogShowListener) {
        this.OnDownDialogShowListener = onDownDialogShowListener;
    }

    /**
     * Dialog calls this from the first show, before super.show returns, so the views exist by the
     * time downloadZIP starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }


    private void init() {

        setContentView(R.layout.dialog_main_download);
        mDialogWidow = this.getWindow();

        iv_activity_download_dialog_bg = (ImageView) findViewById(R.id.iv_activity_download_dialog_bg);
        Glide.with(getContext()).load(NetConfig.PIC_IP + limitActivityEntity.loadPicAndroid).into(iv_activity_download_dialog_bg);
        pb_download_progress = (ProgressBar) findViewById(R.id.pb_download_progress);
        tv_dialog_download_progress = (TextView) findViewById(R.id.tv_dialog_download_progress);
        tv_dialog_download_progress_temp = (TextView) findViewById(R.id.tv_dialog_download_progress_temp);
        tv_dialog_download_loading = (TextView) findViewById(R.id.tv_dialog_download_loading);
        tv_dialog_download_error = (TextView) findViewById(R.id.tv_dialog_download_error);
        view_activity_dialog_cancle = findViewById(R.id.view_activity_dialog_cancle);
        view_activity_dialog_cancle.setOnClickListener(this);
        view_dialog_download_retry = findViewById(R.id.view_dialog_download_retry);
        view_dialog_download_retry.setOnClickListener(this);

        WindowManager.LayoutParams lp = mDialogWidow.getAttributes();
        mDialogWidow.setAttributes(lp);
        mDialogWidow.setGravity(Gravity.CENTER);


        // Every new dialog opens in the loading state, with progress at 0.
        reSetView();

    }

    /**
     * Error state: hides the progress views and shows the retry control and error text. This is
     * the only state from which the retry click is reachable.
     */
    private void downloadError(String errorStr) {
        Toast.makeText(mActivity, errorStr, Toast.LENGTH_SHORT).show();
        view_dialog_download_retry.setVisibility(View.VISIBLE);
        tv_dialog_download_error.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(NetConfig.PIC_IP + limitActivityEntity.loadPicAndroid).into(iv_activity_download_dialog_bg);
        pb_download_progress.setVisibility(View.GONE);
        tv_dialog_download_progress.setVisibility(View.GONE);
        tv_dialog_download_progress_temp.setVisibility(View.GONE);
        tv_dialog_download_loading.setVisibility(View.GONE);
    }

    final void downloadError() {
        downloadError("下载失败.请重试");
    }

    /**
     * Loading state, the inverse of downloadError's visibility changes; it also runs from
     * onCancelled when a transfer is cancelled.
     */
    final void reSetView() {
        view_dialog_download_retry.setVisibility(View.GONE);
        tv_dialog_download_error.setVisibility(View.GONE);
        Glide.with(getContext()).load(NetConfig.PIC_IP + limitActivityEntity.loadPicAndroid).into(iv_activity_download_dialog_bg);
        tv_dialog_download_loading.setVisibility(View.VISIBLE);
        pb_download_progress.setVisibility(View.VISIBLE);
        pb_download_progress.setProgress(0);
        tv_dialog_download_progress.setVisibility(View.VISIBLE);
        tv_dialog_download_progress.setText("0");
        tv_dialog_download_progress_temp.setVisibility(View.VISIBLE);
    }

    /**
     * Each show starts a fresh transfer from the first zip; the listener is told only after that
     * transfer has been started.
     */
    @Override
    public void show() {
        super.show();

        downloadZIP();


        if (OnDownDialogShowListener != null) {
            OnDownDialogShowListener.onShow();
        }
    }

    private void downloadZIP() {

        final RequestParams requestParams = new RequestParams(downloadUrls.get(0));

        // For example, a hashCode of 12345 gives unzipPath/12345, and the download writes to
        // unzipPath/12345.zip. A negative hash keeps its minus sign here.
        String zipPath = unzipPath + File.separator + limitActivityEntity.bagAndroid.hashCode();

        requestParams.setSaveFilePath(zipPath);

        downLoadMeteria = httpUtils.download(downloadUrls.get(0), zipPath+".zip", new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                try {
                    // Extracts into unzipPath itself, so the three image names below must sit at
                    // the zip's top level.
                    ZipHelper.getInstance().unzipAsync("test", responseInfo.result, unzipPath, new ZipHelper.ZipCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinished(boolean success, int fileSize, String targetZipPath, String targerDirPath) {
                            if (success) {
                                // mkdir creates the .nomedia entry as a directory, and only when
                                // it is absent.
                                File file = new File(unzipPath + File.separator + ".nomedia");
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                limitActivityResEntity.actionBarbg = unzipPath + "/active_navigationBarPic.png";
                                limitActivityResEntity.bottomPreviewbg = unzipPath + "/active_preViewBottomPic.png";
                                limitActivityResEntity.bottomRecordingbg = unzipPath + "/active_captureBottomPic.png";
                                // The second download starts only after the first zip has unzipped
                                // successfully.
                                download();
                            } else {
                                downloadError("解压资源失败,请重试...");
                                // Removes everything extracted or saved so far, so a retry starts
                                // from an empty directory.
                                FileUtils.delete(new File(unzipPath));

                                RxBus.get().post("set_floating_view_show", 3);
                                RxBus.get().post("set_floating_view_show", 4);
                                RxBus.get().post("set_floating_view_show", 1);

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("error", msg);

                // The partial zip lives under unzipPath, so deleting the directory also removes
                // it.
                FileUtils.delete(new File(unzipPath));

                downloadError();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // dismiss cancels the handles, which lands here and puts the views back into the
                // loading state.
                reSetView();
            }
        });
    }

    private void download() {
        final RequestParams requestParams = new RequestParams(downloadUrls.get(1));

        String zipPath = unzipPath + File.separator + limitActivityEntity.mv.zipUrl.hashCode();
        requestParams.setSaveFilePath(zipPath);

        downLoadMv = httpUtils.download(downloadUrls.get(1), zipPath+".zip", new RequestCallBack<File>() {
            @Override
            public void onSuccess(final ResponseInfo<File> responseInfo) {

                // Waits one second, then checks isShowing, so a dialog dismissed in the meantime
                // never unzips or navigates.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isShowing()) {
                            return;
                        }
                        try {
                            // The directory suffix uses the absolute hash, so a hashCode of -42
                            // gives the template directory plus "42". headPath later stores the
                            // same "42".
                            ZipHelper.getInstance().unzipAsync("test", responseInfo.result,  VideoEditHelper.getVideoTemplateDir() + "" + Math.abs(limitActivityEntity.mv.zipUrl.hashCode()), new ZipHelper.ZipCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinished(boolean success, int fileSize, String targetZipPath, String targerDirPath) {
                                    if (success) {
                                        // Checked again because the unzip finishes asynchronously
                                        // and the dialog may have closed by then.
                                        if (!isShowing()) {
                                            return;
                                        }
                                        // The dialog closes even when the permission check below
                                        // fails; in that case no screen is opened.
                                        ActivityDownDialog.this.dismiss();


                                        // 已有相机和录音权限时才进入录制页
                                        if (Utils.hasPermission(Manifest.permission.CAMERA, mActivity) && Utils.hasPermission(Manifest.permission.RECORD_AUDIO, mActivity)) {
                                            limitActivityResEntity.headPath = Math.abs(limitActivityEntity.mv.zipUrl.hashCode()) + "";

                                            limitActivityResEntity.title = limitActivityEntity.title;

                                            Intent intent = new Intent(getContext(),ActivityVideoRecordingActivity.class);

                                            intent.putExtra("data", limitActivityResEntity);

                                            getContext().startActivity(intent);

                                            Log.e("error", limitActivityResEntity.toString());
                                        }
                                    } else {
                                        downloadError("解压资源失败,请重试...");
                                        FileUtils.delete(new File(unzipPath));
                                        // On failure, both the cache directory and the half-filled
                                        // template directory are removed.
                                        FileUtils.delete(new File(VideoEditHelper.getVideoTemplateDir() + "" + Math.abs(limitActivityEntity.mv.zipUrl.hashCode())));

                                        RxBus.get().post("set_floating_view_show", 3);
                                        RxBus.get().post("set_floating_view_show", 4);
                                        RxBus.get().post("set_floating_view_show", 1);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }, 1000);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("error", msg);

                FileUtils.delete(new File(unzipPath));
                downloadError();

            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                reSetView();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Percentage is truncated: 250 of 1000 bytes shows 25. With total and current both
                // 0, the float result is NaN, which casts to 0.
                tv_dialog_download_progress.setText(String.valueOf((int) (current * 1f / (total * 1f) * 100)));
                // The bar uses raw byte counts for its max and progress, not the percentage.
                pb_download_progress.setMax((int) total);
                pb_download_progress.setProgress((int) current);
            }
        });
    }

    /**
     * Returns true only when the dialog was showing and has now been dismissed.
     */
    public boolean isNeedDismiss() {
        if (isShowing()) {
            ActivityDownDialog.this.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_activity_dialog_cancle:
                isNeedDismiss();
                break;
            // Resets to the loading state and restarts from the first zip, even if the first stage
            // had already succeeded, then logs a MobclickAgent event.
            case R.id.view_dialog_download_retry:
                reSetView();
                downloadZIP();
                MobclickAgent.onEvent(getContext(), "LimitActivity_Retry_Download");
                break;
        }
    }

    /**
     * Must be called before show. It fills downloadUrls in the order the two stages read them and
     * creates the cache directory.
     */
    public void setLimitActivityEntity(LimitActivityEntity limitActivityEntity) {
        this.limitActivityEntity = limitActivityEntity;

        // For example, a title hashCode of 99 gives the cache path followed by "/99"; mkdir below
        // creates only that last level.
        unzipPath = ConfigManager.getCachePath(mActivity) + File.separator + limitActivityEntity.title.hashCode();

        downloadUrls = new LinkedList<>();
        downloadUrls.add(NetConfig.ZIP_DOWNLOAD + limitActivityEntity.bagAndroid);
        downloadUrls.add(NetConfig.ZIP_DOWNLOAD + limitActivityEntity.mv.zipUrl);

        limitActivityResEntity.activityId = limitActivityEntity.activity.id;
        limitActivityResEntity.description = limitActivityEntity.activityDes;
        limitActivityResEntity.tags = limitActivityEntity.activity.tags;
        File file = new File(unzipPath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Cancelling the handles triggers their onCancelled callbacks before the window is closed.
     */
    @Override
    public void dismiss() {
        if (downLoadMv != null) {
            downLoadMv.cancel();
        }
        if (downLoadMeteria != null) {
            downLoadMeteria.cancel();
        }
        super.dismiss();
    }


    /**
     * Called from show right after the first download has been started.
     */
    public interface OnDownDialogShowListener {
        void onShow();
    }
}
