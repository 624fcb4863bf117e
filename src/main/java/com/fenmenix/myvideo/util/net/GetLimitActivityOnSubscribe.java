/*
 * Holds only a context, and on each subscription to an Observable built from it forwards that
 * context and the subscriber to ApiClient.subscribeGetLimitActivity, without any parameter map.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetLimitActivityOnSubscribe implements Observable.OnSubscribe {

    private final Context context;

    private GetLimitActivityOnSubscribe(Context context) {
        this.context = context;
    }

    private static OnSubscribe get(Context context) {
        return new GetLimitActivityOnSubscribe(context);
    }

    public static OnSubscribe create(Context context) {
        return new GetLimitActivityOnSubscribe(context);
    }

    @Override
    public void call(Object o) {
        // The cast to Subscriber throws ClassCastException for any other type.
        ApiClient.subscribeGetLimitActivity(context, (Subscriber) o);
    }
}
