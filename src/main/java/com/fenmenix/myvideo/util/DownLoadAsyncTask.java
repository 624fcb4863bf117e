/*
 * Downloads one file described by a DownloadEntity over HTTP on a background thread and shows its
 * progress in a status bar notification with id 1199. onPreExecute posts that notification and a
 * toast. doInBackground streams the response into the entity's directory and file name and
 * publishes the running byte count. onProgressUpdate redraws the notification at most about once
 * per second, and onPostExecute reports the outcome to the CallBack. The isCanceled flag set by
 * cancel() is read by the read loop, which stops early, and the partial file is then deleted.
 */
package com.fenmenix.myvideo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.DownloadApkAlertActivity;
import com.fenmenix.myvideo.entity.DownloadEntity;
import com.fenmenix.myvideo.util.cache.VersionPreference;
import com.fenmenix.myvideo.util.rxJava.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @说明: 通用下载
 */
public class DownLoadAsyncTask extends AsyncTask<String, Long, Integer> implements Constant

{
    /**
     * 文件下载的回调接口
     */
    public static interface CallBack
    {
        /**
         * Receives the entity's id, whether the download ended in STATE_SUCCESS, and the entity
         * itself.
         */
        void callback(int id, boolean isSucess, DownloadEntity mDownloadEntity);
    }

    /**
     * 成功
     */
    private static final int STATE_SUCCESS = 0;
    /**
     * 中断
     */
    private static final int STATE_INTERRUPT = -1;

    /**
     * 子线程中使用Handler的实现方式
     */
    private Handler mHandler = new Handler();

    /**
     * 上次刷新UI的时间
     */
    long timeSpace = -1;

    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 下载Download
     */
    private DownloadEntity mDownloadEntity;
    /**
     * 全局的回调对象
     */
    private CallBack mCallBack;
    /**
     * 文件总大小
     */
    private int totalSize;
    /**
     * 已下载的大小
     */
    private long downLoadedBytes;
    /**
     * 是否正在下载
     */
    public boolean isDownloading;
    /**
     * 是否被取消下载。
     */
    public boolean isCanceled;
    /**
     * HttpConnection请求头的USERAGENT字段
     */
    public static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
    /**
     * Built in onPreExecute and then changed in place by onProgressUpdate before each re-post
     * under id 1199.
     */
    Notification mNotification;
    /**
     * Assigned in onPreExecute; cancel() and the finally block in doInBackground both use it, so
     * they rely on the task having been executed.
     */
    NotificationManager notificationManager;


    /**
     * Only the three-argument constructor can be used from outside this class.
     */
    private DownLoadAsyncTask()
    {

    }

    public DownLoadAsyncTask(Context context, DownloadEntity mDownloadEntity, CallBack mCallBack)
    {
        // Keeps the application context rather than the caller's context, because the task can run
        // longer than the screen that started it.
        this.mContext = context.getApplicationContext();
        this.mDownloadEntity = mDownloadEntity;
        this.mCallBack = mCallBack;
    }


    /**
     * 取消下载.
     */
    public void cancel()
    {
        // The read loop checks this flag before each 1 KB read, so the download stops only after
        // the current chunk has been written.
        isCanceled = true;
        isDownloading = false;
        // Removes the progress notification at once instead of waiting for doInBackground to reach
        // its finally block.
        notificationManager.cancel(1199);
    }

    @Override
    protected void onPreExecute() {
        isDownloading = true;
        isCanceled = false;
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears any earlier notification with the same id before the new one is posted.
        notificationManager.cancel(1199);
        mNotification = new Notification(android.R.drawable.stat_sys_download, mDownloadEntity.getDownloadTitle(),
                System.currentTimeMillis());

        mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.sdw_recommend_notification);
        mNotification.contentView.setTextViewText(R.id.rc_title, mDownloadEntity.getDownloadTitle());
        mNotification.contentView.setTextViewText(R.id.rc_progress_text, "0%");
        // Only the view with id cancel in the custom layout opens DownloadApkAlertActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(
                mContext, 0, new Intent(mContext, DownloadApkAlertActivity.class),
                0);
        mNotification.contentView.setOnClickPendingIntent(R.id.cancel, contentIntent);

        // The notification body gets a PendingIntent over an empty Intent, so tapping outside the
        // cancel view does not open a particular screen.
        mNotification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
        notificationManager.notify(1199, mNotification);
        Toast.makeText(mContext, mDownloadEntity.getDownloadTitle() + " 已经加入队列等待下载", Toast.LENGTH_LONG).show();


    }

    @Override
    protected Integer doInBackground(String... arg0) {
        // Starts as success; only the catch block or a cancel switches it to STATE_INTERRUPT.
        int state = STATE_SUCCESS;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        File file = null;

        try {
            URL url = new URL(mDownloadEntity.getDownloadUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", USERAGENT);

            File fileDir = new File(mDownloadEntity.getFileDir());
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Any existing file at this path is deleted and recreated, so a new download always
            // replaces it.
            file = new File(mDownloadEntity.getFileDir() + File.separator + mDownloadEntity.getFileName());
            if (file != null && file.exists()) {
                file.delete();//删除同名文件
                file.createNewFile();//创建新文件
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // HttpURLConnection returns -1 when the server sends no length, and onProgressUpdate
            // then shows an indeterminate bar.
            totalSize = conn.getContentLength();
            byte[] buffer = new byte[1024];

            int bufferLength = 0;

            // Each chunk is added to downLoadedBytes, written, and published; the loop ends at end
            // of stream or when isCanceled is seen.
            while (!isCanceled && (bufferLength = is.read(buffer)) != -1) {
                downLoadedBytes += bufferLength;
                fos.write(buffer, 0, bufferLength);
                //更新下载进度
                publishProgress(downLoadedBytes);
                try {
                    // The 5 ms pause per 1024-byte chunk limits throughput to about 200 KB/s (200
                    // chunks per second) even on a fast link.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            fos.flush();
        } catch (Exception e) {
            // On any exception the partial file is removed, and the failure toast is posted
            // through mHandler, which runs it on the thread where the task was created.
            if (file != null && file.exists()) {
                file.delete();
            }
            // 错误时的操作
            mHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(mContext, mDownloadEntity.getDownloadTitle()+" 下载失败", Toast.LENGTH_LONG).show();
                }
            });
            state = STATE_INTERRUPT;
            e.printStackTrace();
        }finally {
            // Runs on success, failure and cancel alike: clears the flag, removes the notification
            // and stores a false download state.
            isDownloading = false;
            notificationManager.cancel(1199);
            VersionPreference.saveDownloadState(mContext,false);
            try
            {
                is.close();
                fos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Checked after the streams are closed, so a cancelled download is reported as interrupted
        // and its partial file is deleted even though no exception occurred.
        if (isCanceled) {
            state = STATE_INTERRUPT;
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
        return state;
    }

    @Override
    protected void onProgressUpdate(Long... difference) {
        // The first update (timeSpace is -1) is always drawn, and later ones only after 1000 ms;
        // updates at 0, 400 and 1100 ms redraw at 0 and 1100.
        if (timeSpace == -1 || System.currentTimeMillis() - timeSpace >= 1000)
        {
            mHandler.post(new Runnable() {
                public void run() {
                    // The percentage uses long arithmetic, so 512000 of 2048000 bytes gives
                    // 51200000 / 2048000 = 25%.
                    if (totalSize > 0) {
                        mNotification.contentView.setProgressBar(R.id.rc_progress_bar, totalSize, (int) downLoadedBytes, false);
                        mNotification.contentView.setTextViewText(R.id.rc_progress_text, downLoadedBytes * 100 / totalSize + "%");
                    } else {
                        // With no known total size the bar becomes indeterminate and the
                        // percentage text is left unchanged.
                        mNotification.contentView.setProgressBar(R.id.rc_progress_bar, 0, 0, true);
                    }
                    notificationManager.notify(1199,mNotification);
                }
            });


            timeSpace = System.currentTimeMillis();
        }


        super.onProgressUpdate(difference);
    }

    @Override
    protected void onPostExecute(Integer isSuccess) {
        isDownloading = false;
        // Cancel and error both arrive here as STATE_INTERRUPT and reach the callback with false.
        if (isSuccess == STATE_INTERRUPT) {
            mCallBack.callback(mDownloadEntity.getId(), false, mDownloadEntity);
        }
        else {
            mCallBack.callback(mDownloadEntity.getId(), true, mDownloadEntity);
            // Only a successful download posts this RxBus event.
            RxBus.get().post("mainpage_must_update","0");
            super.onPostExecute(isSuccess);
        }
    }
}
