/*
 * Defers ApiClient.subscribeGetShowVideoDetailList until an RxJava subscriber subscribes, then
 * calls it with the context, URL and parameter map stored by create.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetShowVideoDetailListOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Passed through untouched, so whatever create received, null or empty included, is what each
     * subscription sends.
     */
    private final String url;
    private final Map params;

    private ApiClientGetShowVideoDetailListOnSubscribe(Context context, String url, Map params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    private static Observable.OnSubscribe of(Context context, String url, Map params) {
        return new ApiClientGetShowVideoDetailListOnSubscribe(context, url, params);
    }

    public static Observable.OnSubscribe create(Context context, String url, Map params) {
        return new ApiClientGetShowVideoDetailListOnSubscribe(context, url, params);
    }

    @Override
    public void call(Object subscriber) {
        // Called once per subscriber, and the raw argument is cast to Subscriber.
        ApiClient.subscribeGetShowVideoDetailList(this.context, this.url, this.params, (Subscriber) subscriber);
    }
}
