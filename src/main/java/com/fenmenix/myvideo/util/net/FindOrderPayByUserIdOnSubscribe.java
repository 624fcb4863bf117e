/*
 * Stores a context and a parameter map, then, on each subscription to an Observable built from it,
 * forwards them with the subscriber to ApiClient.subscribeFindOrderPayByUserId.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class FindOrderPayByUserIdOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    private final Map params;

    private FindOrderPayByUserIdOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new FindOrderPayByUserIdOnSubscribe(context, params);
    }

    /**
     * The constructor is private, so outside callers get instances only here; the private get
     * builds an identical object.
     */
    public static OnSubscribe create(Context context, Map params) {
        return new FindOrderPayByUserIdOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The raw Object is cast to Subscriber, which throws ClassCastException if another type
        // arrives.
        ApiClient.subscribeFindOrderPayByUserId(context, params, (Subscriber) o);
    }
}
