/*
 * Captures a context and a parameter map and, whenever an Observable built from it is subscribed,
 * passes them with the subscriber to ApiClient.subscribeGetDisplayData.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetDisplayDataOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * The same map reference is reused for every subscription, since the field is final.
     */
    private final Map params;

    private GetDisplayDataOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetDisplayDataOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new GetDisplayDataOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if RxJava passes anything other than a Subscriber.
        ApiClient.subscribeGetDisplayData(context, params, (Subscriber) o);
    }
}
