/*
 * Stores a context and a parameter map and, whenever an Observable built from it is subscribed,
 * passes them with the subscriber to ApiClient.subscribeGetSettlement.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetSettlementOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Final and held by reference, so every subscription sends ApiClient this one map instance.
     */
    private final Map params;

    private GetSettlementOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetSettlementOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new GetSettlementOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if RxJava supplies a non-Subscriber.
        ApiClient.subscribeGetSettlement(context, params, (Subscriber) o);
    }
}
