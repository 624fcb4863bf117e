/*
 * Captures a Context and a parameter map and hands them, with the incoming subscriber, to
 * ApiClient.subscribeLoginWithThird when RxJava runs call on subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class LoginWithThirdSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private LoginWithThirdSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new LoginWithThirdSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Nothing is validated here, and resubscribing repeats the call with the same map.
        ApiClient.subscribeLoginWithThird(context, params, (Subscriber) subscriber);
    }
}
