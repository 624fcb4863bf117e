/*
 * Adapts a Volley error listener to HttpManager. Each failed request is handed, together with its
 * StatusCallback, to HttpManager.dispatchError, which picks the callback method from the type of
 * the Volley error.
 */
package com.fenmenix.myvideo.util.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorListenerAdapter implements Response.ErrorListener {

    private final HttpManager httpManager;
    /**
     * A raw StatusCallback that may be null; dispatchError checks for null before each call.
     */
    private final StatusCallback callback;

    private ErrorListenerAdapter(HttpManager httpManager, StatusCallback callback) {
        this.httpManager = httpManager;
        this.callback = callback;
    }

    private static Response.ErrorListener newErrorListener(HttpManager httpManager, StatusCallback callback) {
        return new ErrorListenerAdapter(httpManager, callback);
    }

    public static Response.ErrorListener create(HttpManager httpManager, StatusCallback callback) {
        return new ErrorListenerAdapter(httpManager, callback);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        httpManager.dispatchError(callback, volleyError);
    }
}
