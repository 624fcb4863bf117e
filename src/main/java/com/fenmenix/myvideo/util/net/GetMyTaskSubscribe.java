/*
 * Holds a Context and, on each RxJava subscription, hands it and the subscriber to
 * ApiClient.subscribeGetMyTask.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetMyTaskSubscribe implements Observable.OnSubscribe {
    /**
     * Final and set once, so every subscription uses the same Context instance.
     */
    private final Context context;

    private GetMyTaskSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetMyTaskSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetMyTask(context, (Subscriber) subscriber);
    }
}
