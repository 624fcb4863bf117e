/*
 * Wraps a shared Volley RequestQueue, backed by OkHttpStack, to send GET and POST form requests. A
 * GsonRequest turns each JSON reply into the given class, and every outcome is routed to one
 * ICallBackListener method. One lazily made instance holds the first caller's Context, the queue
 * and the priority. The tag fields are static and cleared by every getInstance call, so a chain
 * such as getInstance(ctx).setRquestTag(X).post(...) must set its tag after getInstance and before
 * get or post. The tag chosen when a request is queued is what stopAllRequest and the stopRequest
 * overloads later cancel by, while upload posts through xUtils HttpUtils and never uses the queue.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.okHttp.OkHttpStack;
import com.fenmenix.myvideo.entity.BaseEntity;
import com.fenmenix.myvideo.entity.IBaseResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class HttpManager {
    private static final String ERROR_ENTITY_STR = "您的entity请继承baseEntity";
    private static final String ERROR_JSON_STR = "json转换失败";
    private static final String ERROR_LOGIN_STR = "登录失效，请重新登录。";
    /**
     * Passed to noNet when the network check in request fails.
     */
    private static final String ERROR_NET_STR = "无网络连接！";
    private static String TAG = HttpManager.class.getSimpleName();
    /**
     * Read each time a request is built, so a change affects only requests made afterwards; it is
     * the timeout in milliseconds for the single attempt each request gets.
     */
    public static int TIMEOUT = 10000;
    /** 结果code */
    public static int SUCCESS = 0x100;
    public static int ERROR_NO_NET = 0x200;
    /*normal没网**/
    public static int ERROR_LOGIN_FAIL = 0x300;
    /*登录失效**/
    public static int ERROR_PASE_JSON = 0x400;
    /*json转换异常**/
    public static int ERROR_TIME_OUT = 0x500;
    /*网络连接超时**/
    public static int ERROR = 0x600;
    /*其他错误**/
    private Context mContext;

    private Request.Priority mPriority;
    /**
     * Static, so every request goes through this one queue, which is created once in the
     * constructor.
     */
    private static RequestQueue mRequestQueue;

    private static HttpManager mInstance;
    private Map<String, String> mHeaderMap;
    /**
     * Class and string tags for the next queued request; static, reset to null by every
     * getInstance call, and also read by stopAllRequest.
     */
    private static Class<?> mClazz;
    private static String mTag;

    /**
     * Double-checked lazy creation of the single instance; the instance keeps the Context from the
     * first call and ignores later ones. Clearing mClazz and mTag on each call means a tag set in
     * an earlier getInstance chain does not carry over to the next chain.
     */
    public static HttpManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null)
                    mInstance = new HttpManager(context);
            }
        }
        mClazz = null;
        mTag = null;
        return mInstance;
    }

    private HttpManager(Context context) {
        if (mContext == null) {
            this.mContext = context;
        }
        if (mRequestQueue == null) {
            // OkHttpStack does the HTTP transport, and newRequestQueue also starts the queue's
            // dispatcher threads.
            mRequestQueue = Volley.newRequestQueue(mContext, OkHttpStack.getInstance());
        }
        // 公共header参数
        if (mHeaderMap == null) {
            mHeaderMap = NetConfig.getDefaultParam(mContext);
        }
        if (mPriority == null) {
            // Default until setPriority is called; getInstance does not reset it, so a priority
            // set once applies to all later requests.
            mPriority = Request.Priority.NORMAL;
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Returns the singleton for chaining; unlike the tags, this value persists across requests.
     */
    public HttpManager setPriority(Request.Priority priority) {
        this.mPriority = priority;
        return mInstance;
    }

    /**
     * 设置Tag
     * @param tag
     */
    public HttpManager setRquestTag(Class<?> tag) {
        // A class tag takes precedence over a string tag when the request is tagged, and it is
        // stored as getName(), which is what stopRequest(Class) matches.
        mClazz = tag;
        return mInstance;
    }


    /**
     * 设置Tag
     * @param tag
     */
    public HttpManager setRquestTag(String tag) {
        // Used only when no class tag is set and the string is non-empty.
        mTag = tag;
        return mInstance;
    }
    /**
     * 执行get网络请求
     *
     * @param getUrl 请求的地址,支持带参数地址
     * @param paramsMap 无则传null 参数
     * @param clazz Gson转的类 entry必须继承 baseEntry 用@SerializedName注解
     * @param listener 回调结果 回调线程为UI线程
     */

    public <T> void get(String getUrl, Map<String, String> paramsMap, Class<T> clazz,
            ICallBackListener listener) {
        // GET parameters end up in the URL query, and getParams returns null for GET.
        request(Request.Method.GET, getUrl, paramsMap, clazz, listener);
    }

    /**
     * 执行post网络请求
     *
     * @param postUrl 请求的地址
     * @param paramsMap 请求参数 加密参数请加密好再传进来
     * @param clazz Gson转的类 entry必须继承 baseEntry 用@SerializedName注解
     * @param listener 回调结果 回调线程为UI线程
     */
    public <T> void post(String postUrl, Map<String, String> paramsMap, Class<T> clazz,
            ICallBackListener listener) {
        // POST parameters are sent as the form body by getParams, after null and "null" values are
        // removed.
        request(Request.Method.POST, postUrl, paramsMap, clazz, listener);
    }

    /**
     * The listener must be non-null, because noNet and success are called without a check.
     * resultClazz must extend BaseEntity or BaseResult (both IBaseResult), or the cast in onResponse fails. With no network, noNet
     * runs synchronously and nothing is queued.
     */
    private <T> void request(int type, String url, final Map<String, String> paramsMap,
            Class<T> resultClazz, final ICallBackListener listener) {
        // Checked first, so with no network the listener runs on the caller's thread before this
        // method returns.
        if (!Utils.checkNetWork(mContext)) {
            listener.noNet(ERROR_NET_STR);
            return;
        }
        // checkNull removes entries from the caller's map. For example, {a=1, b=x y} appends
        // "?a=1&b=x+y&", in map iteration order, or continues an existing query with '&'.
        if (type == Request.Method.GET && paramsMap != null) {
            checkNull(paramsMap);
            String query = encodeParameters(paramsMap);
            // Example: url "h/p?" with query "?a=1&" gives "h/p?a=1&", because the url already
            // ends with '?', so no separator is added and the query's leading '?' is dropped.
            url += url.indexOf('?') < 0 ? query
                    : (url.endsWith("?") || url.endsWith("&") ? "" : "&") + query.substring(1);
        }
        Utils.log(resultClazz.getClass().getName(), "url==" + url);
        GsonRequest<T> request = new GsonRequest<T>(type, url, resultClazz,
                new Response.Listener<T>() {

                    @Override
                    public void onResponse(T response) {
                        //登录失败需处理
                        Utils.log(HttpManager.this.getClass().getName()," ((IBaseResult) response).getCode()=" +  ((IBaseResult) response).getCode());
                        // Codes 401, 400_5 and 400_8 go to loginFail and 500 goes to error with a
                        // fixed message, so success only ever receives other codes.
                        if(((IBaseResult) response).getCode().equals("401") ||
                                ((IBaseResult) response).getCode().equals("400_5") ||
                                ((IBaseResult) response).getCode().equals("400_8")){
                            if (listener != null) {
                                listener.loginFail(response);
                            }
                        }else if(((IBaseResult) response).getCode().equals("500")){
                            if (listener!=null){
                                listener.error("数据异常...请稍后再试...");
                            }
                        }
                        else {
                            listener.success(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(HttpManager.this.getClass().getName(), "error===" + error);
                        // A ParseError (reply body could not be parsed) goes to jsonError, and a
                        // TimeoutError goes to timeOut after TIMEOUT with no retry. Every other
                        // Volley error, such as a server or connection failure, goes to error.
                        if (error instanceof ParseError) {
                            if (listener != null) {
                                listener.jsonError(error.getMessage());
                            }
                        } else if (error instanceof TimeoutError) {
                            if (listener != null) {
                                listener.timeOut(error.getMessage());
                            }
                        } else {
                            if (listener != null) {
                                listener.error(error.getMessage());
                            }
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // GET parameters are already encoded into the URL, so none are sent in the body.
                if (type == Request.Method.GET) {
                    return null;
                }
                // Strips null and "null" values from the caller's map in place before Volley
                // form-encodes it.
                checkNull(paramsMap);
                return paramsMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built fresh from NetConfig.getDefaultParam each time Volley asks, with null and
                // "null" values removed. A null result becomes an empty map, so no extra headers
                // are sent.
                Map<String, String> header = NetConfig.getDefaultParam(mContext);
                if (header != null) {
                    checkNull(header);
                } else {
                    header = Collections.emptyMap();
                }
                return header;
            }

            @Override
            public Priority getPriority() {
                // Maps each of the four Volley priorities to itself and anything else, including
                // null, to NORMAL. It reads mPriority when the queue asks, not when the request
                // was built.
                return mPriority == Priority.LOW ? Priority.LOW : mPriority == Priority.NORMAL ? Priority.NORMAL
                        : mPriority == Priority.IMMEDIATE ? Priority.IMMEDIATE
                                : mPriority == Priority.HIGH ? Priority.HIGH : Priority.NORMAL;
            }

        };
        // A TIMEOUT-millisecond timeout, zero retries and a 1.0 multiplier give exactly one
        // attempt; with 10000, a silent server produces a TimeoutError after about 10 s.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, // 超时时间
                0, // 最大重试次数
                1.0f)); // 超时时间指数
        // Tag precedence is the class name, then a non-empty string tag, then the Context stored
        // at first creation; stopRequest(Context) cancels these fallback-tagged requests only when
        // given that same Context object.
        if(mClazz != null){
            request.setTag(mClazz.getName());
        }else if(!TextUtils.isEmpty(mTag)){
            request.setTag(mTag);
        }else{
            request.setTag(mContext);
        }

        mRequestQueue.add(request);
    }

    /** 结束全部网络请求 **/
    public void stopAllRequest() {
        // Cancels only by the tags set since the last getInstance call, so right after getInstance
        // both are null and nothing is cancelled. The mContext cancel runs only when a class tag
        // is set.
        if(mClazz != null){
            mRequestQueue.cancelAll(mClazz.getName());
            mRequestQueue.cancelAll(mContext);
        }
        if(!TextUtils.isEmpty(mTag)){
            mRequestQueue.cancelAll(mTag);
        }
    }

    /** 结束context相关的网络请求 **/
    public void stopRequest(Context tag) {
        // Cancels requests whose tag equals this object, which are those queued with neither a
        // class nor a string tag when it is the stored Context.
        mRequestQueue.cancelAll(tag);
    }

    /** 结束tag相关的网络请求 **/
    public void stopRequest(Class tag) {
        // Matches the getName() tag stored by setRquestTag(Class).
        mRequestQueue.cancelAll(tag.getName());

    }
    /** 结束tag相关的网络请求 **/
    public void stopRequest(String tag) {
        mRequestQueue.cancelAll(tag);
    }

    /** 移除值为null或"null"的项 */
    private static Map<String, String> checkNull(Map<String, String> map) {
        // Collects the keys first and removes them after the loop, because removing from the map
        // while iterating its keySet would throw ConcurrentModificationException. It mutates and
        // returns the same map; for example, {a=1, b=null, c="null"} becomes {a=1}.
        if (map != null) {
            if (map.size() >= 0) {
                Set<String> set = map.keySet();
                LinkedList<String> list = new LinkedList<String>();
                for (Iterator<String> iter = set.iterator(); iter.hasNext();) {
                    String key = iter.next();
                    String str = map.get(key);
                    if (str == null) {
                        list.add(key);
                    } else if (str.equals("null")) {
                        list.add(key);
                    }
                }
                for (String key : list) {
                    map.remove(key);
                }
            }
        }
        return map;
    }

    /**
     * Copies header and body entries into params, skipping null and the string "null", then posts
     * with a new xUtils HttpUtils and leaves the input maps unchanged. No network check or tag is
     * applied, and the request is not on the Volley queue, so the stop methods cannot cancel it.
     */
    public static void upload(String url, RequestParams params, Map<String, String> headMap,
            Map<String, String> bodyMap, RequestCallBack<String> callback) {
        if (headMap != null) {
            if (headMap.size() >= 0) {
                Set<String> set = headMap.keySet();
                for (Iterator<String> iter = set.iterator(); iter.hasNext();) {
                    String key = iter.next();
                    String str = headMap.get(key);
                    if (str == null) {
                    } else if (!str.equals("null")) {
                        params.addHeader(key, str);
                    }
                }
            }
        }
        if (bodyMap != null) {
            if (bodyMap.size() >= 0) {
                Set<String> set = bodyMap.keySet();
                for (Iterator<String> iter = set.iterator(); iter.hasNext();) {
                    String key = iter.next();
                    String str = bodyMap.get(key);
                    if (str == null) {
                    } else if (!str.equals("null")) {
                        params.addBodyParameter(key, str);
                    }
                }
            }
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    private String encodeParameters(Map<String, String> params) {
        // Output starts with '?' and every pair ends with '&', so {a=1} gives "?a=1&" and an empty
        // map gives "?". Values must be non-null for URLEncoder.encode, which checkNull ensures in
        // request.
        StringBuilder encodedParams = new StringBuilder("?");
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // UTF-8 support is required of every Java platform, so this only wraps a checked
            // exception that is not expected to occur.
            throw new RuntimeException("Encoding not supported: UTF-8", uee);
        }
    }

    /**
     * Returns the same shared queue as getRequestQueue.
     */
    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }
}
