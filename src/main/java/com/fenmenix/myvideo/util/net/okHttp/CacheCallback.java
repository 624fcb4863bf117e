/*
 * Adds a callback for results answered from the HTTP cache.
 */
package com.fenmenix.myvideo.util.net.okHttp;

import com.squareup.okhttp.Response;

public interface CacheCallback<T> extends NetCallback<T>{
    void onCacheSuccess(T t, Response response);
}
