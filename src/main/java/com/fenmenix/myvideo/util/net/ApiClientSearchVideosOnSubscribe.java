/*
 * Wraps the video search as a deferred RxJava source. Nothing runs at create, and each subscriber
 * arriving at call triggers ApiClient.subscribeSearchVideos with the captured context and
 * parameter map.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientSearchVideosOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private ApiClientSearchVideosOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe of(Context context, Map params) {
        return new ApiClientSearchVideosOnSubscribe(context, params);
    }

    public static Observable.OnSubscribe create(Context context, Map params) {
        return new ApiClientSearchVideosOnSubscribe(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // No result is cached here, so two subscribers get two separate ApiClient calls.
        ApiClient.subscribeSearchVideos(this.context, this.params, (Subscriber) subscriber);
    }
}
