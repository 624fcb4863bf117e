/*
 * Volley request that decodes the response body as UTF-8 JSON into a fixed class with Gson and
 * hands the object to a success listener. Decoding runs in parseNetworkResponse, and
 * deliverResponse then passes the result on. UTF-8 and JSON syntax failures become a ParseError
 * that goes to the error listener.
 */
package com.fenmenix.myvideo.util.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fenmenix.myvideo.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {

    private final Gson gson;
    private final Class<T> mClass;
    private final Response.Listener<T> mListener;
    /**
     * Ten seconds per attempt; setupRetryPolicy reads this value once, from the constructor.
     */
    private int timeoutMs = 10 * 1000;
    private String mRequestUrl;

    public GsonRequest(int method, String url, Class<T> mClass,
                       Response.Listener<T> listener,Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mRequestUrl = url;
        this.mClass = mClass;
        this.mListener = listener;
        gson = new Gson();
        setupRetryPolicy();
    }

    private void setupRetryPolicy() {
        // Zero retries, so a timeout fails the request at once and it is not sent again; this
        // matters for POSTs.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
                0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        String json;
        Response<T> tResponse;

        try {
            // Always decoded as UTF-8, whatever charset the response headers declare.
            json = new String(response.data,"UTF-8");
            CommonUtils.logDebug("request", "url:"+mRequestUrl+"   json:"+json);

            // The cache entry is built from the response headers so that Volley's cache can store
            // the result along with the parsed object.
            tResponse = Response.success(
                    gson.fromJson(json, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            tResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            tResponse = Response.error(new ParseError(e));
        }
        return tResponse;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
