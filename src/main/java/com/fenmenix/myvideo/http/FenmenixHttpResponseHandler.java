/*
 * Turns an HttpRequester result into one of two abstract calls: success with the data cast to T,
 * or failure with the retcode wrapped in an exception.
 */
package com.fenmenix.myvideo.http;

import com.fenmenix.myvideo.util.http.HttpRequester;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/** HttpRequester callback split into success (the parsed entity) and failure. */
public abstract class FenmenixHttpResponseHandler<T> implements ResponseCallback {

    public abstract void onHttpRequestSuccess(T responseModel);

    public abstract void onHttpRequestFailure(FenmenixHttpException exception);

    @SuppressWarnings("unchecked")
    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        if (retcode == HttpRequester.SUCCESS) {
            // The cast is unchecked, so data of another type fails only where the subclass uses
            // it, and null data is passed on as null.
            onHttpRequestSuccess((T) data);
        } else {
            onHttpRequestFailure(new FenmenixHttpException(retcode, "request failed: " + retcode));
        }
    }
}
