/*
 * A deferred call to ApiClient.subscribeGetReceiveIntegral: the Context and parameter map given to
 * of are stored, and call forwards them with the subscriber when subscribed.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetReceiveIntegralSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private GetReceiveIntegralSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetReceiveIntegralSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Reached once per subscription, so two subscribers produce two calls that share the same
        // map instance.
        ApiClient.subscribeGetReceiveIntegral(context, params, (Subscriber) subscriber);
    }
}
