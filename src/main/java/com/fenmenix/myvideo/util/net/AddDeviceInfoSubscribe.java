/*
 * Defers ApiClient.subscribeAddDeviceInfo until subscription: this RxJava OnSubscribe keeps a
 * Context, and call hands that Context and the subscriber to ApiClient.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class AddDeviceInfoSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private AddDeviceInfoSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new AddDeviceInfoSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        // RxJava runs this once per subscription, so resubscribing repeats the ApiClient call; the
        // raw Object argument is cast to Subscriber.
        ApiClient.subscribeAddDeviceInfo(context, (Subscriber) subscriber);
    }
}
