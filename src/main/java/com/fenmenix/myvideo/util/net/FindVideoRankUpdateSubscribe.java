/*
 * Defers ApiClient.subscribeFindVideoRankUpdate until subscription, keeping the Context, string
 * value and parameter map it needs in final fields.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class FindVideoRankUpdateSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final String value;
    /**
     * Held by reference, so entries the caller adds or removes before subscribing are seen by
     * ApiClient.
     */
    private final Map params;

    private FindVideoRankUpdateSubscribe(Context context, String value, Map params) {
        this.context = context;
        this.value = value;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final String value, final Map params) {
        return new FindVideoRankUpdateSubscribe(context, value, params);
    }

    public static Observable.OnSubscribe of(final Context context, final String value, final Map params) {
        return create(context, value, params);
    }

    @Override
    public void call(Object subscriber) {
        // The raw OnSubscribe signature delivers an Object; RxJava passes a Subscriber, which is
        // cast and handed over with the three stored arguments.
        ApiClient.subscribeFindVideoRankUpdate(context, value, params, (Subscriber) subscriber);
    }
}
