/*
 * Bundles a Context, a string value and a parameter map into an RxJava OnSubscribe; call forwards
 * the three plus the subscriber to ApiClient.subscribeGetServiceUrl.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetServiceUrlSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Not checked or trimmed here, so null or empty strings pass through to ApiClient.
     */
    private final String value;
    private final Map params;

    private GetServiceUrlSubscribe(Context context, String value, Map params) {
        this.context = context;
        this.value = value;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final String value, final Map params) {
        return new GetServiceUrlSubscribe(context, value, params);
    }

    public static Observable.OnSubscribe of(final Context context, final String value, final Map params) {
        return create(context, value, params);
    }

    @Override
    public void call(Object subscriber) {
        // Runs once per subscription, with the same stored arguments each time.
        ApiClient.subscribeGetServiceUrl(context, value, params, (Subscriber) subscriber);
    }
}
