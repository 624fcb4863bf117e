/*
 * Holds a context, URL and parameter map for ApiClient.subscribeGetAllFans. Each subscriber that
 * subscribes triggers its own call with those same three values.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetAllFansOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    private final String url;
    private final Map paramsMap;

    private ApiClientGetAllFansOnSubscribe(Context context, String url, Map paramsMap) {
        this.context = context;
        this.url = url;
        this.paramsMap = paramsMap;
    }

    private static Observable.OnSubscribe of(Context context, String url, Map paramsMap) {
        return new ApiClientGetAllFansOnSubscribe(context, url, paramsMap);
    }

    public static Observable.OnSubscribe create(Context context, String url, Map paramsMap) {
        return new ApiClientGetAllFansOnSubscribe(context, url, paramsMap);
    }

    @Override
    public void call(Object subscriber) {
        // The fields are final and reused, so resubscribing to the same Observable repeats the
        // call with identical arguments.
        ApiClient.subscribeGetAllFans(this.context, this.url, this.paramsMap, (Subscriber)subscriber);
    }
}
