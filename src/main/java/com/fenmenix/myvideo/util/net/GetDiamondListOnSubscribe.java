/*
 * Captures a context and a parameter map and, on each subscription to an Observable built from it,
 * forwards them together with the subscriber to ApiClient.subscribeGetDiamondList.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetDiamondListOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Held by reference, not copied, so edits the caller makes before subscribing reach ApiClient.
     */
    private final Map params;

    private GetDiamondListOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetDiamondListOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new GetDiamondListOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The raw Object must be a Subscriber, or the cast throws ClassCastException.
        ApiClient.subscribeGetDiamondList(context, params, (Subscriber) o);
    }
}
