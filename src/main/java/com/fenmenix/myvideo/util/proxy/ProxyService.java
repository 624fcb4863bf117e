/*
 * Turns "video" intents into cache-backed local URLs for playback through a shared HttpGetProxy.
 * eventSendMsgToProxy reads the remote URL and cache size and resolves the local URL on a
 * ten-thread pool. It then posts both, with the callback, to mHandler. There handleMessage calls
 * startDownload on the handler's thread and reports the local URL and the downloaded path through
 * onLoalUrl. getInstance creates one instance lazily, which fixes the proxy's cache directory,
 * prebuffer size and file count.
 */
package com.fenmenix.myvideo.util.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenmenix.myvideo.util.Constant;
import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.download.DownloadCallBack;
import com.fenmenix.myvideo.util.net.HttpManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProxyService implements Constant{

    private static ProxyService mInstance;

    private HttpGetProxy mHttpGetProxy;

    private Context mContext;

    private String savePath;
    /**
     * Message code that handleMessage matches; only messages built in eventSendMsgToProxy carry
     * it.
     */
    private final int LOCALURL=0x20;
    private static String TAG="ProxyService";
    /**
     * Used both as the pool's thread count and as the file count given to HttpGetProxy.
     */
    private final int fileNum= 10;
    private ExecutorService mExecutorService;


    private static final int PREBUFFER_SIZE = 512000;

    private DownloadCallBack callBack;

    //开始预加载并回调本地地址
    private Handler mHandler =new Handler(){

        // Runs on the looper of the thread that constructed the service, because the Handler is
        // made without an explicit Looper while the instance is being built.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCALURL:

                    // Reads msg, whose obj holds the request's callback and a String[] of [0] remote
                    // URL, [1] local URL and [2] cache size as decimal text.
                    Object[] data=(Object[])msg.obj;
                    String[] objs=(String[])data[0];
                    DownloadCallBack callBack=(DownloadCallBack)data[1];
                    String Mp4Url=objs[0];
                    long cacheSize = Long.parseLong(objs[2]);
                    // Stays empty when startDownload throws, so onLoalUrl still fires, with the
                    // local URL and an empty path.
                    String localpath="";
                    try {
                        localpath= mHttpGetProxy.startDownload(Mp4Url, cacheSize, callBack);
                        Log.e(TAG, "预加载文件：" + localpath);

                    }catch (Exception e){
                        Log.e(TAG,e.toString());
                        Log.e(TAG, ProxyUtils.getExceptionMessage(e));
                    }

                    callBack.onLoalUrl(objs[1],localpath);

                    break;
            }
        }
    };

    private Message sendMessage;




    private ProxyService(Context context){
        mContext = context;
        if (null == mHttpGetProxy) {
            savePath = ConfigManager.getCachePath(context, 768);
            mHttpGetProxy = new HttpGetProxy(context, savePath, PREBUFFER_SIZE,fileNum);
            mExecutorService = Executors.newFixedThreadPool(fileNum);
        }
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance whatever
     * context they pass. The lock object is HttpManager.class.
     */
    public static ProxyService getInstance(Context context) {
        if (null == mInstance) {
            synchronized (HttpManager.class) {
                if (null == mInstance) {
                    mInstance = new ProxyService(context);
                }
            }
        }
        return mInstance;
    }



    /**
     * 处理 action 为 "video" 的预加载请求
     */
    public void eventSendMsgToProxy(Intent intent, final DownloadCallBack callBack) {

        // The field keeps the latest callback, while each queued task captures the callback passed
        // to its own call.
        this.callBack=callBack;

        if (null != intent
                && !TextUtils.isEmpty(intent.getAction())) {
            if (TextUtils.equals(intent.getAction(), "video")) {

                final String videoUrl = intent.getStringExtra("videoUrl");
                // Defaults to 512000 when the intent has no cacheSize extra; the value is passed
                // on as the cache size.
                final long waitDelayTime = intent.getLongExtra("cacheSize", 512000L);


                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {

                       // getLocalURL runs on a pool thread; the size becomes decimal text here,
                       // and handleMessage parses it back with Long.parseLong.
                       String[] objs=new String[]{videoUrl,mHttpGetProxy.getLocalURL(videoUrl),waitDelayTime+""};
                        Message message=new Message();
                        message.what=LOCALURL;
                        message.obj=new Object[]{objs,callBack};
                        mHandler.sendMessage(message);

                    }
                });




            }
        }
    }




}
