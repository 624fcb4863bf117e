/*
 * Captures a context and a parameter map and, each time an Observable built from it is subscribed,
 * forwards them together with the subscriber to ApiClient.subscribeRequestDeleteVideoForward.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class RequestDeleteVideoForwardOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    private final Map params;

    private RequestDeleteVideoForwardOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new RequestDeleteVideoForwardOnSubscribe(context, params);
    }

    /**
     * The constructor is private, so outside callers build instances only here; the private get
     * creates an identical object.
     */
    public static OnSubscribe create(Context context, Map params) {
        return new RequestDeleteVideoForwardOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the Object passed in is not a Subscriber.
        ApiClient.subscribeRequestDeleteVideoForward(context, params, (Subscriber) o);
    }
}
