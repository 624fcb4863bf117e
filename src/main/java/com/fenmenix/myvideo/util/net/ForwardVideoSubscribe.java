/*
 * Turns ApiClient.subscribeForwardVideo into a cold RxJava source: a Context and parameter map are
 * captured now and forwarded with the subscriber on each subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ForwardVideoSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private ForwardVideoSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new ForwardVideoSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Nothing is validated here, so a null context or params goes straight to ApiClient.
        ApiClient.subscribeForwardVideo(context, params, (Subscriber) subscriber);
    }
}
