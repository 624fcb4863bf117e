/*
 * Holds only a context, and on every subscription to an Observable built from it forwards that
 * context and the subscriber to ApiClient.subscribeGetAccountInfo, with no parameter map.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetAccountInfoOnSubscribe implements Observable.OnSubscribe {

    private final Context context;

    private GetAccountInfoOnSubscribe(Context context) {
        this.context = context;
    }

    private static OnSubscribe get(Context context) {
        return new GetAccountInfoOnSubscribe(context);
    }

    public static OnSubscribe create(Context context) {
        return new GetAccountInfoOnSubscribe(context);
    }

    @Override
    public void call(Object o) {
        // The cast to Subscriber fails with ClassCastException for any other type.
        ApiClient.subscribeGetAccountInfo(context, (Subscriber) o);
    }
}
