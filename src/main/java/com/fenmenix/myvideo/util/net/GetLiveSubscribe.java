/*
 * Stores a Context and a parameter map and forwards both with the subscriber to
 * ApiClient.subscribeGetLive once an RxJava subscription invokes call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetLiveSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private GetLiveSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetLiveSubscribe(context, params);
    }

    /**
     * Goes through create to the private constructor; null arguments are accepted and stored as
     * given.
     */
    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetLive(context, params, (Subscriber) subscriber);
    }
}
