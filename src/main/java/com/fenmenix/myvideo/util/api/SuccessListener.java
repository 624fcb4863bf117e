/*
 * Adapts a Volley success listener to HttpManager. Each parsed response is handed, together with
 * its StatusCallback, to HttpManager.dispatchResult, which reads the BaseEntity code to choose the
 * callback method.
 */
package com.fenmenix.myvideo.util.api;

import com.android.volley.Response;

final class SuccessListener implements Response.Listener {

    private final HttpManager httpManager;
    private final StatusCallback callback;

    private SuccessListener(HttpManager httpManager, StatusCallback callback) {
        this.httpManager = httpManager;
        this.callback = callback;
    }

    private static Response.Listener newListener(HttpManager httpManager, StatusCallback callback) {
        return new SuccessListener(httpManager, callback);
    }

    public static Response.Listener create(HttpManager httpDispatcher, StatusCallback callback) {
        return new SuccessListener(httpDispatcher, callback);
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a BaseEntity, since dispatchResult casts it before reading the
        // code.
        httpManager.dispatchResult(callback, response);
    }
}
