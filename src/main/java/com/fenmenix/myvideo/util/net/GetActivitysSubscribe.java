/*
 * Captures a Context, a string value and a parameter map, then forwards them with the subscriber
 * to ApiClient.subscribeGetActivitys each time an RxJava subscription runs call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetActivitysSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final String value;
    private final Map params;

    private GetActivitysSubscribe(Context context, String value, Map params) {
        this.context = context;
        this.value = value;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final String value, final Map params) {
        return new GetActivitysSubscribe(context, value, params);
    }

    /**
     * Public entry point: it delegates to create, which calls the private constructor, so code
     * outside the class can only build instances through here.
     */
    public static Observable.OnSubscribe of(final Context context, final String value, final Map params) {
        return create(context, value, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetActivitys(context, value, params, (Subscriber) subscriber);
    }
}
