/*
 * Defers ApiClient.subscribeGetMyVideoCommList until subscription, then passes it the context, URL
 * string and parameter map captured by create, together with the subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetMyVideoCommListOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Not validated here; whatever string was given to create, including null or empty, is
     * forwarded untouched on every subscription.
     */
    private final String url;
    private final Map paramsMap;

    private ApiClientGetMyVideoCommListOnSubscribe(Context context, String url, Map paramsMap) {
        this.context = context;
        this.url = url;
        this.paramsMap = paramsMap;
    }

    private static Observable.OnSubscribe of(Context context, String url, Map paramsMap) {
        return new ApiClientGetMyVideoCommListOnSubscribe(context, url, paramsMap);
    }

    public static Observable.OnSubscribe create(Context context, String url, Map paramsMap) {
        return new ApiClientGetMyVideoCommListOnSubscribe(context, url, paramsMap);
    }

    @Override
    public void call(Object subscriber) {
        // Runs once per subscription, so two subscribers cause two calls.
        ApiClient.subscribeGetMyVideoCommList(this.context, this.url, this.paramsMap, (Subscriber) subscriber);
    }
}
