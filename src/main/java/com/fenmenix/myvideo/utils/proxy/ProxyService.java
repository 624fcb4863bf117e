/*
 * Prepares local cached playback of remote videos. eventSendMsgToProxy accepts an intent with
 * action "video", and a pooled worker asks the shared HttpGetProxy for the local URL mapped to
 * that video URL. The worker posts the remote URL, the local URL, the cache size and the callback
 * to mHandler. The handler then starts the download and reports both URLs to the callback through
 * onLoalUrl. One instance per process is kept through getInstance, so every request shares the
 * same proxy and the same ten-thread pool.
 */
package com.fenmenix.myvideo.utils.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.proxy.HttpGetProxy;
import com.fenmenix.myvideo.util.proxy.ProxyUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频预加载代理服务
 *
 */
public class ProxyService implements Constant {
    static String TAG = ProxyService.class.getSimpleName();
    private static ProxyService mInstance = null;
    /**
     * 该url对应的本地映射
     */
    private final int LOCALURL = 32;
    private final int fileNum = 10;
    /**
     * 预缓冲大小
     */
    private static final int PREBUFFER_SIZE = 512000;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * first instance. That thread must have a looper, and startDownload and the callback both run
     * on it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String url = "";
            String localUrl = "";
            switch (msg.what) {
                case LOCALURL:
                    // msg.obj holds the request's callback and the array set in eventSendMsgToProxy:
                    // [0] remote url, [1] local URL from getLocalURL, [2] cache size as a decimal string.
                    Object[] data = (Object[]) msg.obj;
                    String[] UrlFoxId = (String[]) data[0];
                    DownloadCallBack callBack = (DownloadCallBack) data[1];
                    url = UrlFoxId[0];
                    // The size travels as text and is parsed back here, so 512000 becomes "512000"
                    // and then 512000 again.
                    long cacheSize = Long.parseLong(UrlFoxId[2]);
                    localUrl = "";
                    try {
                        // If startDownload throws, localUrl stays empty, so the callback still
                        // fires but gets "" as its second argument.
                        localUrl = mHttpGetProxy.startDownload(url, cacheSize, callBack);
                        Log.e(TAG, "预加载文件：" + localUrl);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        Log.e(TAG, ProxyUtils.getExceptionMessage(e));
                    }
                    // The first argument is the mapped local URL computed on the worker thread.
                    // The second is whatever startDownload returned.
                    callBack.onLoalUrl(UrlFoxId[1], localUrl);
                    break;
                default:
                    break;
            }
        }
    };
    private Context mContext;
    HttpGetProxy mHttpGetProxy;
    private ExecutorService mExecutorService;
    Message sendMessage;
    DownloadCallBack callBack;
    private String savePath;
    private ProxyService(Context context) {
        this.mContext = context;
        if (mHttpGetProxy == null) {
            savePath = ConfigManager.getCachePath(context, ConfigManager.VIDEO);
            mHttpGetProxy = new HttpGetProxy(mContext, savePath, PREBUFFER_SIZE, fileNum);
            // The pool has fileNum threads, so at most ten local-URL lookups run at once and
            // further requests wait in the queue.
            mExecutorService = Executors.newFixedThreadPool(fileNum);
        }
    }

    /**
     * Double-checked lock on ProxyService.class. Only the first caller's context is kept; later
     * contexts are ignored.
     */
    public static ProxyService getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ProxyService.class) {
                if (mInstance == null) {
                    mInstance = new ProxyService(context);
                }
            }
        }
        return mInstance;
    }

    public void eventSendMsgToProxy(Intent intent, final DownloadCallBack callBack) {
        this.callBack = callBack;
        // A null intent, an empty action or any action other than "video" is ignored, and the
        // callback is never invoked.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())){
            if (TextUtils.equals(intent.getAction(),"video")) {
                final String videoUrl = intent.getStringExtra("videoUrl");
                // Uses PREBUFFER_SIZE, 512000, when the intent carries no "cacheSize" extra.
                final long cacheSize = intent.getLongExtra("cacheSize", PREBUFFER_SIZE);
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        String[] urlId = new String[3];
                        urlId[0] = videoUrl;
                        // The lookup runs on a pool thread, while the download itself starts later
                        // on the handler's thread.
                        urlId[1] = mHttpGetProxy.getLocalURL(videoUrl);
                        urlId[2] = cacheSize + "";
                        Message message = new Message();
                        message.what = LOCALURL;
                        message.obj = new Object[]{urlId, callBack};
                        mHandler.sendMessage(message);
                    }
                });
            }
        }

    }


}
