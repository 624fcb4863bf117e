/*
 * A Volley request that turns the response body into an instance of the given class with Gson.
 * parseNetworkResponse runs on Volley's worker thread and turns both encoding errors and JSON
 * syntax errors into a ParseError, which Volley passes to the error listener. A parsed object is
 * delivered on the main thread to the listener.
 */
package com.fenmenix.myvideo.util.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenmenix.myvideo.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * 用 Gson 解析 Json 数据的请求
 */
public class GsonRequest<T> extends Request<T> {

    private String mRequestUrl;
    private final Gson mGson;
    private final Class<T> mClass;
    private final Response.Listener<T> mListener;

    public GsonRequest(int method, String url, Class<T> clz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mRequestUrl = url;
        mClass = clz;
        mListener = listener;
        mGson = new Gson();
    }

    // 重写 parseNetworkResponse()方法，将返回的数据解析成 Bean，并将 Bean 对象返回
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body as UTF-8 whatever charset the headers declare, then logs the URL
            // with the full body.
            String json = new String(response.data, "UTF-8");
            Utils.logLocal("request", "url:" + mRequestUrl + "   json:" + json);
            // Parsing uses only the runtime class, so generic type arguments inside it are not
            // captured; the response's cache headers are passed on for Volley's caching.
            return Response.success(mGson.fromJson(json, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    // 重写 deliverResponse()方法，将 Bean 对象向外回调出去
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

}
