/*
 * Sends GET and POST requests through one shared Volley queue and routes their results to a
 * StatusCallback. getInstance returns a process-wide singleton and clears any tag set before, so
 * setTag or setTagClass must be chained after getInstance and before get or post. request drops
 * empty parameters, adds the app version and platform, and puts the parameters in the query string
 * for GET or the form body for POST. It also attaches the common headers. The success and error
 * listeners call back into dispatchResult and dispatchError, which map server codes and Volley
 * error types onto the callback's methods.
 */
package com.fenmenix.myvideo.util.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.http.OkHttpStack;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Volley请求主类，为实现简化使用，此类提供了一般的请求封装
 */
public class HttpManager {
    private static String TAG = "HttpManager";

    private static final String NO_NETWORK_MSG = "无网络连接！";
    private static final String ENTITY_ERROR_MSG = "您的entity请继承baseEntity";
    private static final String LOGIN_EXPIRED_MSG = "登录失效，请重新登录。";
    private static final String JSON_ERROR_MSG = "json转换失败";
    /**
     * Static tag state shared by all callers; each getInstance call resets it to null.
     */
    private static String mTag;
    public static int DEFAULT_TIMEOUT = 10 * 1000; // 超时时间

    private Context mContext;
    /**
     * An instance field on the singleton, so a priority set once applies to all later requests
     * until changed; getInstance does not reset it.
     */
    private Request.Priority priority;
    private static Class<?> tagClass;
    private Map<String, String> headers;

    /**
     * 网络请求执行的结果是成功的,代码为256
     */
    public static int SUCCESS = 0x00000100;
    public static int STATUS_512 = 0x00000200;
    public static int STATUS_768 = 0x00000300;
    public static int STATUS_1024 = 0x00000400;
    public static int STATUS_1280 = 0x00000500;
    /**
     * 网络请求执行失败
     */
    public static int ERROR = 0x00000600;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile HttpManager instance;
    /**
     * Held weakly so the manager does not keep an Activity alive; used as the default request tag.
     */
    private static WeakReference<Context> sCallerContext;

    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(context);
                }
            }
        }
        tagClass = null;
        mTag = null;
        // Only the first caller's context is stored in mContext; each later context is kept weakly
        // here and replaces the previous one.
        sCallerContext = new WeakReference<>(context);
        return instance;
    }

    /**
     * Static and created once, in the constructor, so all requests share one queue.
     */
    private static RequestQueue mRequestQueue;

    private HttpManager(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (mRequestQueue == null) {
            // Built on the OkHttp-based stack.
            mRequestQueue = Volley.newRequestQueue(context, OkHttpStack.getInstance());
            mRequestQueue.start();
        }
        if (headers == null) {
            headers = ApiConfig.buildCommonParams(context);
        }

        if (priority == null) {
            priority = Request.Priority.NORMAL;
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }


    //此方法设置优先级
    public HttpManager setPriority(Request.Priority priority) {
        this.priority = priority;
        return instance;
    }


    /**
     * 设置请求的标签类
     *
     * @param tag      请求的class
     */
    public HttpManager setTagClass(Class<?> tag) {
        tagClass = tag;
        return instance;
    }

    public HttpManager setTag(String tag) {
        mTag = tag;
        return instance;
    }

    public <T> void get(String url, Map<String, String> params,
                        Class<T> clazz, StatusCallback callback) {
        request(Request.Method.GET, url, params, clazz, callback);
    }


    public <T> void post(String url, Map<String, String> params,
                         Class<T> clazz, StatusCallback callback) {
        request(Request.Method.POST, url, params, clazz, callback);
    }


    private <T> void request(int method, String url,
                             Map<String, String> params, Class<T> clazz,
                             StatusCallback callback) {
        // Without a network connection the request is never queued, and only showContent is
        // called.
        if (!CommonUtils.checkNetWork(mContext)) {
            callback.showContent(NO_NETWORK_MSG);
            return;
        }

        // A copy, so removing empty values and adding the app fields leaves the caller's map
        // unchanged.
        final Map<String, String> bodyParams = new HashMap<>();
        if (params != null) {
            bodyParams.putAll(params);
        }
        String newUrl = url;
        if (method == Request.Method.POST) {
            prepareParams(bodyParams, false);
        } else if (method == Request.Method.GET) {
            // For GET the prepared parameters go into the query string: {id=5} on "/list" gives
            // "/list?id=5&appVersion=...&appPlatform=android&", with the order set by the HashMap.
            // For other methods the URL is left as it is.
            newUrl = buildUrl(url, prepareParams(bodyParams, false));
        }
        CommonUtils.logError(clazz.getClass().getName(), "url==" + newUrl);
        GsonRequest<T> gsonRequest = new GsonRequest<T>(method, newUrl, clazz,
                SuccessListener.create(this, callback),
                ErrorListenerAdapter.create(this, callback)) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A form body is sent only for POST; any other method returns null here.
                return method == Request.Method.POST ? bodyParams : null;
            }

            // 添加头信息
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are rebuilt on every call and only stripped of empty values; the app
                // fields added to the parameters are not added here.
                Map<String, String> params = ApiConfig.buildCommonParams(mContext);
                return params != null ? prepareParams(params, true) : Collections.<String, String>emptyMap();
            }

            @Override
            public Priority getPriority() {

                // Reads the manager's priority when Volley asks for it, not when the request was
                // created; any value outside these four becomes NORMAL.
                return priority == Priority.LOW ? Priority.LOW
                        : priority == Priority.NORMAL ? Priority.NORMAL
                        : priority == Priority.IMMEDIATE ? Priority.IMMEDIATE
                        : priority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL;
            }
        };


        // Tag order: the tag class name, then the string tag, then the latest caller's context,
        // then the first context. cancelRequests and the cancelBy methods match requests against
        // these tags.
        if (tagClass != null) {
            gsonRequest.setTag(tagClass.getName());
        } else if (!TextUtils.isEmpty(mTag)) {
            gsonRequest.setTag(mTag);
        } else {
            Context callerContext = sCallerContext != null ? sCallerContext.get() : null;
            gsonRequest.setTag(callerContext != null ? callerContext : mContext);
        }
        mRequestQueue.add(gsonRequest);
    }

    /**
     * The entity must be a BaseEntity, because of the cast on the next line.
     */
    void dispatchResult(StatusCallback callback, Object entity) {
        String code = ((BaseEntity) entity).code;
        CommonUtils.logError(getClass().getName(), " ((BaseEntity) response).code=" + code);
        // Codes 401, 400_5, 400_8 and 503 go to onError with the whole entity, and 500 goes to
        // showHint. Every other code, including failure codes not listed here, goes to onNext.
        if (TextUtils.equals(code, "401") || TextUtils.equals(code, "400_5") || TextUtils.equals(code, "400_8")
                || TextUtils.equals(code, "503")) {
            if (callback != null)
                callback.onError(entity);
        } else if (TextUtils.equals(code, "500")) {
            if (callback != null) {
                callback.showHint("\u6570\u636e\u5f02\u5e38...\u8bf7\u7a0d\u540e\u518d\u8bd5...");
            }
        } else {
            callback.onNext(entity);
        }
    }

    /**
     * Parse errors go to showTitle, timeouts go to showButtonText, and every other Volley error
     * goes to showHint. Each receives the error message, which can be null.
     */
    void dispatchError(StatusCallback callback, VolleyError error) {
        Log.d(getClass().getName(), "error===" + error);
        if (error instanceof ParseError) {
            if (callback != null) {
                callback.showTitle(error.getMessage());
            }
        } else if (error instanceof TimeoutError) {
            if (callback != null) {
                callback.showButtonText(error.getMessage());
            }
        } else {
            if (callback != null) {
                callback.showHint(error.getMessage());
            }
        }
    }

    /**
     * 清理所有请求事件
     */
    public void cancelRequests() {
        // Cancels by class name and by the first context only while a tag class is set, then by
        // the string tag. Because getInstance clears both tags, calling this straight after
        // getInstance cancels nothing.
        if (tagClass != null) {
            mRequestQueue.cancelAll(tagClass.getName());
            mRequestQueue.cancelAll(mContext);
        }
        if (!TextUtils.isEmpty(mTag)) {
            mRequestQueue.cancelAll(mTag);
        }
    }

    /**
     * 根据Context清理所有请求事件
     */
    public void cancelByContext(Context context) {
        mRequestQueue.cancelAll(context);
    }

    public void cancelByClass(Class cls) {
        mRequestQueue.cancelAll(cls.getName());
    }

    /**
     * 根据Tag清理所有请求事件
     */
    public void cancelByTag(String tag) {
        mRequestQueue.cancelAll(tag);
    }

    public RequestQueue getQueue() {
        return mRequestQueue;
    }


    /**
     * 用于获取参数
     *
     * @param params
     * @param move   为true时只去除空值,不添加appVersion和appPlatform
     */
    private Map<String, String> prepareParams(Map<String, String> params, boolean move) {

        // With move true, only entries whose value is null or empty are removed. With false,
        // appVersion and appPlatform are also added unless already present. The map is changed in
        // place and also returned.
        if (params != null && params.size() >= 0) {
            Set<String> keys = params.keySet();
            // Keys are collected first and removed afterwards, because removing entries inside the
            // keySet loop would throw ConcurrentModificationException.
            List<String> rmks = new LinkedList<>();
            for (String k : keys) {
                String v = params.get(k);
                if (TextUtils.isEmpty(v)) {
                    rmks.add(k);
                }
            }
            for (String s : rmks) {
                params.remove(s);
            }
            if (!move) {

                if (!params.containsKey("appVersion")) {
                    String appVersion = CommonUtils.getVersionName(mContext);
                    params.put("appVersion", appVersion);
                }

                if (!params.containsKey("appPlatform")) {
                    params.put("appPlatform", "android");
                }
            }
        }
        return params;
    }

    /**
     * Independent of the Volley queue. It skips null values and the literal string "null" in both
     * the headers and the parameters. It then sends a POST with a new HttpUtils, passing
     * httpMethod as the target, and reports to stringRequestCallBack.
     */
    public static void sendPost(String httpMethod, RequestParams entity, Map<String, String> hearders, Map<String, String> params, RequestCallBack<String> stringRequestCallBack) {

        if (hearders != null && hearders.size() >= 0) {
            Set<String> keys = hearders.keySet();
            for (String k : keys) {
                String v = hearders.get(k);
                if (v != null && !v.equals("null")) {
                    entity.addHeader(k, v);
                }
            }
        }

        if (params != null && params.size() >= 0) {
            Set<String> keys = params.keySet();
            for (String k : keys) {
                String v = params.get(k);
                if (v != null && !v.equals("null")) {
                    entity.addBodyParameter(k, v);
                }
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, httpMethod, entity, stringRequestCallBack);

    }

    /**
     * Creates a URL from a base string and a map of query parameters
     *
     * @param url         Base URL
     * @param queryParams A single layer key/value map of query parameters.
     */
    private String buildUrl(final String url, final Map<String, String> queryParams) {
        // Append query parameters
        StringBuilder urlBuilder = new StringBuilder(url);
        // Adds "&" only when the URL already has a query that does not end in "&", and otherwise
        // starts a query with "?". So "/a?x=1" gets "&", "/a?x=1&" is left as it is, and "/a" gets
        // "?".
        if (url.contains("?")) {
            // Append '&' to last argument if url contains other arguments
            if (!url.endsWith("&")) {
                urlBuilder.append("&");
            }
        } else {
            // Append query param prefix
            urlBuilder.append("?");
        }

        try {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                urlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                urlBuilder.append('=');
                // Keys and values are URL-encoded as UTF-8, so a space becomes "+"; every pair,
                // including the last, is followed by "&".
                urlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                urlBuilder.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not reached in
            // practice.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
        return urlBuilder.toString();
    }

}
