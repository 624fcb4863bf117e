/*
 * Keeps a context and a parameter map and, on each subscription to an Observable built from it,
 * passes both with the subscriber to ApiClient.subscribeIsVideoLive.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class IsVideoLiveOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Reused by reference for every subscription, since it is final and not copied.
     */
    private final Map params;

    private IsVideoLiveOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new IsVideoLiveOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new IsVideoLiveOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // RxJava passes the subscriber as Object; the cast fails for any other type.
        ApiClient.subscribeIsVideoLive(context, params, (Subscriber) o);
    }
}
