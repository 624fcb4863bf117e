/*
 * Sends form-encoded POST requests through one shared OkHttp client that has a disk cache. Each
 * JSON response body is parsed into a caller-given class with Gson, and the result goes to a
 * callback. Callers get the single instance, then post with a tag. Every posted tag is pushed on a
 * stack, so cancelAll can cancel them later, while cancel stops one tag. Both post variants build
 * the same request with default headers from NetConfig. The cache-aware one can force the network
 * and reports whether the answer came from cache or network.
 */
package com.fenmenix.myvideo.util.net.okHttp;

import android.content.Context;
import android.util.Log;

import com.fenmenix.myvideo.util.File.ConfigManager;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class OHManager {
    private static String TAG = "OHManager";
    private Context mContext;
    private final OkHttpClient mOkHttpClient;
    private static OHManager mInstance;
    /**
     * Milliseconds: connect and read get 10 s, and writes get three times that, 30 s.
     */
    private static int TIMEOUT = 10 * 1000;
    /**
     * Holds every tag passed to post, duplicates included, in push order; cancelAll walks it.
     */
    private Stack<Object> mTagStack;

    /**
     * Disk cache limit in bytes: 10 * 1024 * 1024 = 10,485,760, that is 10 MiB; OkHttp evicts
     * entries beyond it.
     */
    private int cacheSize = 10 * 1024 * 1024;

    /**
     * Double-checked creation under the class lock; the context from the first call is the one
     * kept, and later context arguments are ignored.
     */
    public static OHManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OHManager.class) {
                if (mInstance == null) {
                    mInstance = new OHManager(context);
                }
            }
        }
        return mInstance;
    }

    private OHManager(final Context context) {
        mContext = context;
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(TIMEOUT * 3, TimeUnit.MILLISECONDS);
        File cacheDir = new File(ConfigManager.getCachePath(context, 1792));
        mOkHttpClient.setCache(new Cache(cacheDir, cacheSize));
        mTagStack = new Stack<>();
    }

    /**
     * Turns each map entry into a form field; a null map yields an empty form body rather than
     * none, so a POST always has a body.
     */
    private RequestBody createBody(Map<String, String> requestMap) {
        FormEncodingBuilder fBuider = new FormEncodingBuilder();
        if (requestMap != null) {
            for (String key : requestMap.keySet()) {
                fBuider.add(key, requestMap.get(key));
            }
        }
        return fBuider.build();
    }

    /**
     * Callbacks run on an OkHttp worker thread, not the caller's, so receivers must switch threads
     * before touching UI.
     */
    public <T> void post(Object tag, String url, Map<String, String> requestMap, final Class<T> clazz, final NetCallback<T> iCallback) {
        mTagStack.push(tag);
        Request.Builder rBuider = new Request.Builder()
                .url(url)
                .post(createBody(requestMap))
                .tag(tag);
        // Each default parameter from NetConfig is sent as a request header.
        Map<String, String> headMap = NetConfig.getDefaultParam(mContext);
        for (String key : headMap.keySet()) {
            rBuider.addHeader(key, headMap.get(key));
        }
        Request request = rBuider.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // Gson reads the body stream straight into clazz without buffering it as a
                    // string first.
                    T method = new Gson().fromJson(response.body().charStream(), clazz);
                    iCallback.onNetSuccess(method, response);
                } finally {
                    // Closing in finally releases the connection even if parsing or the callback
                    // throws.
                    response.body().close();
                }
            }
        });
    }

    /**
     * With isRefCache true the request skips cached answers; with false OkHttp may answer from its
     * cache according to the stored cache headers.
     */
    public <T> void post(boolean isRefCache, Object tag, String url, Map<String, String> requestMap, final Class<T> clazz, final CacheCallback<T> iCallback) {
        mTagStack.push(tag);
        Request.Builder rBuider = new Request.Builder()
                .url(url)
                .post(createBody(requestMap))
                .tag(tag);
        Map<String, String> headMap = NetConfig.getDefaultParam(mContext);
        for (String key : headMap.keySet()) {
            rBuider.addHeader(key, headMap.get(key));
        }
        if(isRefCache){
            // FORCE_NETWORK bypasses cache reads, but the fresh response can still be stored for
            // later calls.
            rBuider.cacheControl(CacheControl.FORCE_NETWORK);
        }
        Request request = rBuider.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                iCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Response response){
                try {
                    T method = null;
                    // cacheResponse()/networkResponse() carry no body; read the main response body
                    if(response.cacheResponse() != null){
                        method = new Gson().fromJson(response.body().charStream(), clazz);
                        iCallback.onCacheSuccess(method, response);
                    }else if(response.networkResponse() != null){
                        method = new Gson().fromJson(response.body().charStream(), clazz);
                        iCallback.onNetSuccess(method, response);
                    }
                    if(method != null && method instanceof BaseEntity){
                        BaseEntity netEntity = (BaseEntity)method;
                    }
                } catch (IOException e) {
                    // An IOException while reading the body is logged and reported as a failure.
                    Log.e(TAG,"网络请求异常：" + e.getMessage());
                    // The failure is reported with the request taken from the response.
                    iCallback.onFailure(response.request(), e);
                } finally {
                    // closeQuietly swallows close errors, so a failed close never replaces the
                    // outcome already reported.
                    Util.closeQuietly(response.body());
                }
            }

        });
    }

    /**
     * OkHttp cancels queued and running calls carrying this tag; any exception is printed, not
     * thrown.
     */
    public void cancel(Object tag) {
        try{
            mOkHttpClient.cancel(tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancelAll() {
        // Cancels every tag ever posted, including finished ones; a tag pushed twice is cancelled
        // twice.
        for (Object tag : mTagStack) {
            try{
                mOkHttpClient.cancel(tag);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
