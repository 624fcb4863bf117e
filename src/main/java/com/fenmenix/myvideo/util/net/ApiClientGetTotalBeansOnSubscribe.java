/*
 * Delays ApiClient.subscribeGetTotalBeans until subscription, then calls it with the stored
 * context and parameter map and the incoming subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetTotalBeansOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    private final Map param;

    private ApiClientGetTotalBeansOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientGetTotalBeansOnSubscribe(context, param);
    }

    /**
     * This is the only public way to build an instance, as the constructor is private; each result
     * is independent and triggers one call per subscription.
     */
    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientGetTotalBeansOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetTotalBeans(this.context, this.param, (Subscriber)subscriber);
    }
}
