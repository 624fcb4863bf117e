/*
 * Adapts ApiClient.subscribeGetShowVideoList to RxJava's OnSubscribe: create captures a context,
 * URL and parameter map, and every subscription passes them with its subscriber in a fresh call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetShowVideoListOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final String url;
    /**
     * This is the same map object the caller gave and is not copied, so changes made before a
     * subscription are included in that call.
     */
    private final Map params;

    private ApiClientGetShowVideoListOnSubscribe(Context context, String url, Map params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    private static Observable.OnSubscribe of(Context context, String url, Map params) {
        return new ApiClientGetShowVideoListOnSubscribe(context, url, params);
    }

    public static Observable.OnSubscribe create(Context context, String url, Map params) {
        return new ApiClientGetShowVideoListOnSubscribe(context, url, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetShowVideoList(this.context, this.url, this.params, (Subscriber) subscriber);
    }
}
