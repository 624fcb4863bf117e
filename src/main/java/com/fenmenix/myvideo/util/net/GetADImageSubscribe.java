/*
 * An RxJava OnSubscribe that remembers a Context and, when subscribed, passes it and the
 * subscriber to ApiClient.subscribeGetADImage.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetADImageSubscribe implements Observable.OnSubscribe {
    /**
     * Held strongly for as long as this object is reachable.
     */
    private final Context context;

    private GetADImageSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetADImageSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetADImage(context, (Subscriber) subscriber);
    }
}
