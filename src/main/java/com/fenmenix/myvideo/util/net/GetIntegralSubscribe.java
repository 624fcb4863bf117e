/*
 * Defers ApiClient.subscribeGetIntegral until subscription; the Context and parameter map from of
 * are kept in final fields and forwarded unchanged with the subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetIntegralSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Shared with the caller, since the reference is stored as given, so changes made before
     * subscribing carry through.
     */
    private final Map params;

    private GetIntegralSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetIntegralSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetIntegral(context, params, (Subscriber) subscriber);
    }
}
