/*
 * Holds a context and a parameter map and, on each subscription to an Observable built from it,
 * forwards them with the subscriber to ApiClient.subscribeGetGiftList.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetGiftListOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Kept by reference, so later caller edits before subscription are visible to ApiClient.
     */
    private final Map params;

    private GetGiftListOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetGiftListOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new GetGiftListOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // Nothing happens until subscription; then the subscriber is cast and delegated.
        ApiClient.subscribeGetGiftList(context, params, (Subscriber) o);
    }
}
