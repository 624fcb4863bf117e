/*
 * A lazy wrapper that calls ApiClient.subscribeGetDefaultLabel with the captured Context whenever
 * an RxJava subscription invokes call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetDefaultLabelSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private GetDefaultLabelSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetDefaultLabelSubscribe(context);
    }

    /**
     * The only public way to build one; create and the constructor are private, so no state beyond
     * the Context can be set.
     */
    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetDefaultLabel(context, (Subscriber) subscriber);
    }
}
