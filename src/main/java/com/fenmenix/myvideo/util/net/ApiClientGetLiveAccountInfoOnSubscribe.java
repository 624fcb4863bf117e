/*
 * Context-only OnSubscribe that calls ApiClient.subscribeGetLiveAccountInfo with the stored
 * context and the incoming subscriber on every subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Subscriber;

final class ApiClientGetLiveAccountInfoOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;

    private ApiClientGetLiveAccountInfoOnSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe of(Context context) {
        return new ApiClientGetLiveAccountInfoOnSubscribe(context);
    }

    /**
     * Each call returns a new instance; no call is made here, only when an Observable built from
     * it is subscribed.
     */
    public static Observable.OnSubscribe create(Context context) {
        return new ApiClientGetLiveAccountInfoOnSubscribe(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetLiveAccountInfo(this.context, (Subscriber)subscriber);
    }
}
