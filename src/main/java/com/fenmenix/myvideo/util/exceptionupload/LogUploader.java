/*
 * Queues log records and posts them as JSON, in batches of up to five, to the log.gif path under
 * ApiConfig.logUrl over OkHttp. A full batch or the five-minute timer from init calls
 * uploadPending, which sends the oldest pending records; success removes them and starts the next
 * batch, while failure resends the same batch up to three times and then leaves the records
 * pending. The uploading flag and retryCount change only under the pendingLogs lock, so one batch
 * is in flight at a time. uploadImmediately sends a single record outside this queue.
 */
package com.fenmenix.myvideo.util.exceptionupload;

import android.os.Build;
import android.text.TextUtils;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 上传cdn 各个通道的异常上传类
 */

public class LogUploader {

    public static final int MODE_MANUAL = 1; // 不启用定时上传，攒够一批时上传
    public static final int MODE_REALTIME = 2; // 只按定时器上传
    public static final int MODE_TIMED = 3; // 定时上传，攒够一批时也上传

    private static final int FLUSH_INTERVAL_SECONDS = 300; // 定时间隔
    private static final int MAX_RETRY_COUNT = 3; // 最大重试次数

    /**
     * Created eagerly with the class, so every caller of getInstance shares one queue, thread pool
     * and HTTP client.
     */
    private static LogUploader instance = new LogUploader();
    private ExecutorService executorService;
    private OkHttpClient httpClient;
    private static final int BATCH_SIZE = 5;
    private static boolean uploading = false;
    private int retryCount;

    private final List<LogBean> pendingLogs = Collections.synchronizedList(new ArrayList<LogBean>());// 等待上传的 logcache
    private final List<LogBean> batchLogs = Collections.synchronizedList(new ArrayList<LogBean>());// 正在上传的 logcache

    /**
     * Stays 0 until init is called; enqueue treats 0 like MODE_MANUAL, so full batches still
     * upload but no timer runs.
     */
    private int mode;
    private LogUploader() {
        executorService = Executors.newCachedThreadPool();
        httpClient = new OkHttpClient();
    }

    public static LogUploader getInstance() {
        return instance;
    }

    /**
     * 设置上传模式
     *
     * @see LogUploader#MODE_REALTIME
     * @see LogUploader#MODE_MANUAL
     */
    public void init(int mode) {
        this.mode = mode;

        // Every call with a non-manual mode starts its own five-minute interval; nothing here
        // cancels an earlier one.
        if (this.mode != MODE_MANUAL) {
            // Ticks arrive on RxJava's interval scheduler and the upload is handed to the pool
            // under the pendingLogs lock, so it cannot interleave with enqueue or the upload
            // callbacks; stream errors go to ToastErrorHandler.
            Observable
                    .interval(FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS)
                    .observeOn(Schedulers.immediate())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            flushOnTimer(aLong);
                        }

                        public void flushOnTimer(Long tick) {
                            executorService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (pendingLogs) {
                                        uploadPending();
                                    }
                                }
                            });
                        }

                    }, ToastErrorHandler.getInstance());
        }
    }

    /**
     * Called by ToastErrorHandler for timer errors; shows the throwable's message as a toast.
     */
    static void showErrorToast(Throwable e) {
        CommonUtils.showToast(e.getMessage());
    }

    /**
     * CDN日志上传
     *
     * @param bean
     */
    public void enqueue(final LogBean bean) {
        // The add runs on the pool, so enqueue returns at once, and records added from different
        // threads may land in any order.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pendingLogs) {
                    pendingLogs.add(bean);
                    // In MODE_REALTIME only the timer uploads; otherwise the fifth pending record
                    // starts a batch, and while a batch is in flight later records just
                    // accumulate.
                    if (mode != MODE_REALTIME && pendingLogs.size() >= BATCH_SIZE) {
                        uploadPending();
                    }
                }
            }
        });
    }

    private void uploadPending() {
        int cnt = pendingLogs.size();
        if (cnt > 0 && !uploading) {
            uploading = true;
            batchLogs.clear();

            // Takes the oldest records without removing them; with 12 pending the batch is the
            // first 5, and they leave pendingLogs only after a successful send, leaving 7.
            for (int i = 0, m = Math.min(cnt, BATCH_SIZE); i < m; ++i) {
                final LogBean log = pendingLogs.get(i);
                batchLogs.add(log);
            }

            upload(batchLogs);
        }
    }

    private void onBatchUploaded(List<LogBean> logs) {
        // This is the shared batchLogs list itself, not a copy; the removals finish before
        // uploadPending below clears and refills it.
        final List<LogBean> copiedLogs = logs;

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (pendingLogs) {
                    for (LogBean bean : copiedLogs) {
                        pendingLogs.remove(bean);
                    }

                    uploading = false;
                    retryCount = 0;
                    // Starts the next batch right away, so a backlog drains five records per
                    // request without waiting for the timer.
                    uploadPending();
                }
            }
        });
    }

    private void upload(final List<LogBean> logs) {
        // The whole batch goes as one JSON array in the form field json.
        String json = new Gson().toJson(logs);

        UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
        // Values that may be missing fall back to empty strings before being used as headers,
        // since OkHttp rejects null header values.
        String uid = userInfo == null ? "" : userInfo.id;
        String deviceId = CommonUtils.getDeviceId(Appli.getContext());
        String userTokenUID = SettingPreference.getUserToken(Appli.getContext());

        FormBody formBody = new FormBody.Builder()
                .add("json", json)
                .build();
        Request request = new Request.Builder().url(ApiConfig.logUrl + "/log.gif")
                .post(formBody)
                .header("uid", !TextUtils.isEmpty(uid) ? uid : "")
                .header("lId", !TextUtils.isEmpty(userTokenUID) ? userTokenUID : "")
                .header("deviceId", !TextUtils.isEmpty(deviceId) ? deviceId : "")
                .header("ver", CommonUtils.getVersionName(Appli.getContext()))
                .header("os", "2")
                .header("osv", !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "")
                .header("net", String.valueOf(SettingPreference.getNetworkType(Appli.getContext())))
                .build();

        // Callbacks run on OkHttp threads, so they take the pendingLogs lock or post back to the
        // pool before touching shared state.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (pendingLogs) {
                    // With retryCount at 0, 1 or 2 the same batch is resent; on the fourth failure
                    // in a row the flag clears and the records stay pending for the next trigger.
                    if (retryCount < MAX_RETRY_COUNT) {
                        ++retryCount;
                        // upload only enqueues an async call, so the lock is released before the
                        // network round trip.
                        upload(logs);
                        CommonUtils.logError("cdnLogUpload", "上传失败，重试次数" + retryCount);
                        CommonUtils.logDebug("cdnLogUpload", "CDN 日志上传失败");
                    } else {
                        uploading = false;
                        retryCount = 0;
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response counts as success, including error status codes, so the batch is
                // removed whatever the server returned.
                response.close();
                onBatchUploaded(logs);
                CommonUtils.logDebug("cdnLogUpload", "日志上传成功");

            }
        });
    }

    /**
     * Sends one record on its own, bypassing pendingLogs, with no retry and no change to uploading
     * or retryCount.
     */
    public void uploadImmediately(final LogBean logBean) {
        List<LogBean> logs = new LinkedList<>();
        logs.add(logBean);
        String json = new Gson().toJson(logs);

        UserInfoData userInfo = SettingPreference.getUserInfo(Appli.getContext());
        String uid = userInfo == null ? "" : userInfo.id;
        String userTokenUID = SettingPreference.getUserToken(Appli.getContext());

        FormBody formBody = new FormBody.Builder()
                .add("json", json)
                .build();
        Request request = new Request.Builder().url(ApiConfig.logUrl + "/log.gif")
                .post(formBody)
                .header("uid", !TextUtils.isEmpty(uid) ? uid : "")
                .header("lId", !TextUtils.isEmpty(userTokenUID) ? userTokenUID : "")
                .header("deviceId", CommonUtils.getDeviceId(Appli.getContext()))
                .header("ver", CommonUtils.getVersionName(Appli.getContext()))
                .header("os", "2")
                .header("osv", !TextUtils.isEmpty(Build.VERSION.RELEASE) ? Build.VERSION.RELEASE : "")
                .header("net", String.valueOf(SettingPreference.getNetworkType(Appli.getContext())))
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtils.logDebug("cdnLogUpload", "CDN 日志上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommonUtils.logDebug("cdnLogUpload", "CDN 日志上传成功" + response.message());
                response.close();
            }
        });
    }
}
