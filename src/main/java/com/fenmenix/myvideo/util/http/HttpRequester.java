/*
 * Turns form-style calls into Volley StringRequests on the queue owned by HttpManager, and reports
 * each outcome as a numeric retcode through ResponseCallback. Most public methods are aliases or
 * adapters that end in the private send overloads. In send, GET params are appended to the URL and
 * POST params go into the form body. Response headers are captured while parsing, and the body is
 * passed on as text or parsed by Gson into the given class. upload goes through xUtils instead.
 * One shared instance is built from the application context.
 */
package com.fenmenix.myvideo.util.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.fenmenix.myvideo.util.net.HttpManager;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form requests of the older screens over the shared Volley queue (util.net.HttpManager):
 * url, the class to parse the body into (null for the body text), headers, form params and a
 * ResponseCallback.
 */
public class HttpRequester {

    /**
     * These are the retcodes handed to ResponseCallback. retcodeOf produces the negative ones, and
     * ERROR also covers parse failures and empty entities.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int ERROR_NO_NET = -2;
    public static final int ERROR_TIME_OUT = -3;
    public static final int ERROR_LOGIN = -4;

    /**
     * Created lazily. Creation is guarded by the synchronized getInstance.
     */
    private static HttpRequester instance;

    private final Context context;

    private HttpRequester(Context context) {
        // The instance keeps the application context rather than the caller's, so the shared
        // singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized HttpRequester getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequester(context);
        }
        return instance;
    }

    /**
     * Returns the same shared instance as getInstance.
     */
    public static HttpRequester with(Context context) {
        return getInstance(context);
    }

    public static HttpRequester getRequester(Context context) {
        return getInstance(context);
    }

    public void get(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        send(Request.Method.GET, url, clazz, headers, params, null, 0, callback);
    }

    /** GET whose parsed entity goes to an xUtils callback (failures: onFailure with the retcode). */
    public <T> void get(String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params, final RequestCallBack<T> callback) {
        get(url, clazz, headers, params, new ResponseCallback() {
            // With a non-null clazz, data on SUCCESS is what Gson parsed into clazz, so the cast
            // to T matches.
            @SuppressWarnings("unchecked")
            @Override
            public void callBack(int retcode, Map<String, String> responseHeaders, Object data) {
                if (retcode == SUCCESS) {
                    callback.onSuccess(new ResponseInfo<T>((T) data, 200));
                } else {
                    // The retcode becomes the HttpException code, so callers can still tell
                    // timeout (-3) from no network (-2).
                    callback.onFailure(new HttpException(retcode, "request failed: " + retcode), "request failed: " + retcode);
                }
            }
        });
    }

    /** POST whose body text goes to an afinal callback: onStart, then onSuccess or onFailure(null, retcode, message). */
    public void post(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, final AjaxCallBack<String> callback) {
        // onStart fires synchronously, before the request is queued.
        callback.onStart();
        // A null class makes send deliver the raw body text, which is then passed on as a String.
        post(url, null, headers, params, new ResponseCallback() {
            @Override
            public void callBack(int retcode, Map<String, String> responseHeaders, Object data) {
                if (retcode == SUCCESS) {
                    // A null body reaches onSuccess as null rather than as the text "null".
                    callback.onSuccess(data == null ? null : data.toString());
                } else {
                    callback.onFailure(null, retcode, "request failed: " + retcode);
                }
            }
        });
    }

    public void submit(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        post(url, clazz, headers, params, callback);
    }

    /** POST with the given retry policy. */
    public void requestWithRetry(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback, RetryPolicy retryPolicy) {
        // Tag is null and retries is 0 here, so the supplied policy alone decides the timeout and
        // the retry count.
        send(Request.Method.POST, url, clazz, headers, params, null, 0, callback, retryPolicy);
    }

    /** Multipart POST (xUtils) of the files in {@code files} with the given headers and form fields. */
    public static void upload(String url, RequestParams files, Map<String, ?> headers, Map<String, ?> body, RequestCallBack<String> callback) {
        // Null maps are skipped. Null values become empty strings and other values their
        // toString().
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                files.addHeader(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        if (body != null) {
            for (Map.Entry<String, ?> e : body.entrySet()) {
                files.addBodyParameter(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        }
        // A new xUtils HttpUtils sends each upload, and the callback gets xUtils' result rather
        // than a retcode.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, files, callback);
    }

    public void post(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        send(Request.Method.POST, url, clazz, headers, params, null, 0, callback);
    }

    /** POST tagged with {@code tag}, retried up to {@code retries} times. */
    public void post(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, Object tag, int retries, ResponseCallback callback) {
        // retries also sets the retry count of the DefaultRetryPolicy built in the eight-argument
        // send.
        send(Request.Method.POST, url, clazz, headers, params, tag, retries, callback);
    }

    public void request(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        post(url, clazz, headers, params, callback);
    }

    public void getRequest(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        get(url, clazz, headers, params, callback);
    }

    public void postRequest(String url, Class<?> clazz, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        post(url, clazz, headers, params, callback);
    }

    private void send(int method, String url, final Class<?> clazz, final Map<String, String> headers,
                      final Map<String, String> params, Object tag, int retries, final ResponseCallback callback) {
        // The default policy waits HttpManager.TIMEOUT per attempt, allows retries extra attempts
        // and uses Volley's default backoff multiplier.
        send(method, url, clazz, headers, params, tag, retries, callback,
                new DefaultRetryPolicy(HttpManager.TIMEOUT, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void send(int method, String url, final Class<?> clazz, final Map<String, String> headers,
                      final Map<String, String> params, Object tag, int retries, final ResponseCallback callback,
                      RetryPolicy retryPolicy) {
        // GET has no form body, so params go into the query string. For example, url "/p" with
        // {a=1, b=null} becomes "/p?a=1&b=".
        if (method == Request.Method.GET && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            url = builder.build().toString();
        }
        // parseNetworkResponse fills this map on Volley's worker thread before delivery, so the
        // callback receives the headers of the response it is handed.
        final Map<String, String> responseHeaders = new HashMap<>();
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                // With a null callback the request still runs and its result is dropped.
                if (callback == null) {
                    return;
                }
                // With no class, the body text itself is the data.
                if (clazz == null) {
                    callback.callBack(SUCCESS, responseHeaders, body);
                    return;
                }
                Object entity;
                try {
                    // Malformed JSON throws JsonSyntaxException, a RuntimeException, which is
                    // reported as ERROR with null data.
                    entity = new Gson().fromJson(body, clazz);
                } catch (RuntimeException e) {
                    callback.callBack(ERROR, responseHeaders, null);
                    return;
                }
                // Gson returns null for an empty body, so an empty response is reported as ERROR.
                callback.callBack(entity == null ? ERROR : SUCCESS, responseHeaders, entity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.callBack(retcodeOf(error), responseHeaders, null);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Caller headers replace Volley's defaults entirely rather than being merged with
                // them.
                return headers != null ? headers : super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only POST sends a form body. GET params were already put into the URL above.
                if (getMethod() != Method.POST || params == null) {
                    return null;
                }
                // The copy keeps the caller's iteration order and turns null values into empty
                // strings.
                Map<String, String> sent = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    sent.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                return sent;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response.headers != null) {
                    // The String listener receives only the body, so collecting the headers here
                    // is how they reach the callback.
                    responseHeaders.putAll(response.headers);
                }
                String body;
                try {
                    // Takes the charset from the Content-Type header, falling back to UTF-8 when
                    // none is named.
                    body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name falls back to the platform's default decoding.
                    body = new String(response.data);
                }
                // Keeping the parsed cache headers lets Volley's cache store and serve this
                // response.
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setRetryPolicy(retryPolicy);
        if (tag != null) {
            request.setTag(tag);
        }
        // Queueing is asynchronous, so send returns at once and the callback runs later.
        HttpManager.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * The specific Volley error types are checked first, and any other error becomes ERROR (1).
     */
    static int retcodeOf(VolleyError error) {
        if (error instanceof TimeoutError) {
            return ERROR_TIME_OUT;
        }
        if (error instanceof NoConnectionError) {
            return ERROR_NO_NET;
        }
        if (error instanceof AuthFailureError) {
            return ERROR_LOGIN;
        }
        return ERROR;
    }
}
