/*
 * Lazy RxJava source for ApiClient.subscribeCheckUpdata; the stored Context is only used when call
 * runs on subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class CheckUpdataSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private CheckUpdataSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new CheckUpdataSubscribe(context);
    }

    /**
     * This is the only public way in; it goes through create to the private constructor, and a
     * null context is not checked.
     */
    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeCheckUpdata(context, (Subscriber) subscriber);
    }
}
