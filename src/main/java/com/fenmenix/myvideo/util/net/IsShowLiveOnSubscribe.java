/*
 * Holds just a context and, on every subscription to an Observable built from it, forwards it with
 * the subscriber to ApiClient.subscribeIsShowLive, with no parameter map.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class IsShowLiveOnSubscribe implements Observable.OnSubscribe {

    private final Context context;

    private IsShowLiveOnSubscribe(Context context) {
        this.context = context;
    }

    private static OnSubscribe get(Context context) {
        return new IsShowLiveOnSubscribe(context);
    }

    public static OnSubscribe create(Context context) {
        return new IsShowLiveOnSubscribe(context);
    }

    @Override
    public void call(Object o) {
        // The raw Object must be a Subscriber, or the cast throws ClassCastException.
        ApiClient.subscribeIsShowLive(context, (Subscriber) o);
    }
}
