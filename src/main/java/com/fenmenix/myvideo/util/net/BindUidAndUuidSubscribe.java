/*
 * Wraps ApiClient.subscribeBindUidAndUuid in an RxJava OnSubscribe that holds a Context and a
 * parameter map, and nothing is called until something subscribes.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class BindUidAndUuidSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private BindUidAndUuidSubscribe(Context context, Map params) {
        this.context = context;
        // The map is kept by reference, not copied, so changes the caller makes before subscribing
        // reach ApiClient.
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new BindUidAndUuidSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeBindUidAndUuid(context, params, (Subscriber) subscriber);
    }
}
