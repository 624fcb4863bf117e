/*
 * Captures a Context and hands it, along with each incoming subscriber, to
 * ApiClient.subscribeGetDeviceConfig when RxJava runs call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetDeviceConfigSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private GetDeviceConfigSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetDeviceConfigSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        // The cast relies on RxJava passing a Subscriber through the raw Object parameter; nothing
        // runs before subscription.
        ApiClient.subscribeGetDeviceConfig(context, (Subscriber) subscriber);
    }
}
