/*
 * Receives an asynchronous request's outcome: an I/O failure, or a parsed body with its raw
 * response.
 */
package com.fenmenix.myvideo.util.net.okHttp;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface NetCallback<T> {
    void onFailure(Request request, IOException e);
    void onNetSuccess(T t, Response response);
}
