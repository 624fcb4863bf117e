/*
 * Postpones the add-play-count call until something subscribes: it keeps the context and params
 * map it was made with and, on each subscription, passes them with the subscriber to
 * ApiClient.subscribeAddPlayCount.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientAddPlayCountOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    private final Map paramsMap;

    private ApiClientAddPlayCountOnSubscribe(Context context, Map paramsMap) {
        this.context = context;
        this.paramsMap = paramsMap;
    }

    private static Observable.OnSubscribe of(Context context, Map paramsMap) {
        return new ApiClientAddPlayCountOnSubscribe(context, paramsMap);
    }

    public static Observable.OnSubscribe create(Context context, Map paramsMap) {
        return new ApiClientAddPlayCountOnSubscribe(context, paramsMap);
    }

    @Override
    public void call(Object subscriber) {
        // The raw interface hands call an Object, cast back to Subscriber here; subscribing twice
        // makes this call twice.
        ApiClient.subscribeAddPlayCount(this.context, this.paramsMap, (Subscriber)subscriber);
    }
}
