/*
 * Wraps ApiClient.subscribeGetSignDetail so it only runs when subscribed, using the Context
 * captured by of.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetSignDetailSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private GetSignDetailSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetSignDetailSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        // The Object parameter comes from the raw OnSubscribe type; RxJava supplies a Subscriber,
        // which is cast before delegation.
        ApiClient.subscribeGetSignDetail(context, (Subscriber) subscriber);
    }
}
