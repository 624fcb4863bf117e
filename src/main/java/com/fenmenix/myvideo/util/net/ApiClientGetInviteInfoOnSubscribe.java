/*
 * Defers ApiClient.subscribeGetInviteInfo, which takes only a context, until an RxJava subscriber
 * subscribes; each subscription makes its own call.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Subscriber;

final class ApiClientGetInviteInfoOnSubscribe implements Observable.OnSubscribe {
    /**
     * This is the only state, and it is retained for the object's lifetime, so the object keeps
     * that context reachable.
     */
    private final Context context;

    private ApiClientGetInviteInfoOnSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe of(Context context) {
        return new ApiClientGetInviteInfoOnSubscribe(context);
    }

    public static Observable.OnSubscribe create(Context context) {
        return new ApiClientGetInviteInfoOnSubscribe(context);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetInviteInfo(this.context, (Subscriber) subscriber);
    }
}
