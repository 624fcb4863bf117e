/*
 * Keeps a context and a parameter map and, every time an Observable built from it is subscribed,
 * passes both with the subscriber to ApiClient.subscribeGetIdentifyStatus.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetIdentifyStatusOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    private final Map params;

    private GetIdentifyStatusOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetIdentifyStatusOnSubscribe(context, params);
    }

    /**
     * With the constructor private, this factory is the public way in; the private get returns an
     * identical instance.
     */
    public static OnSubscribe create(Context context, Map params) {
        return new GetIdentifyStatusOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The raw Object is cast to Subscriber, throwing ClassCastException otherwise.
        ApiClient.subscribeGetIdentifyStatus(context, params, (Subscriber) o);
    }
}
