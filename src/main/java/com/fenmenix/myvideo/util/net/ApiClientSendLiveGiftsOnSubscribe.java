/*
 * Defers sending live gifts until subscription. create stores a context and parameter map, and
 * call hands them with each subscriber to ApiClient.subscribeSendLiveGifts.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientSendLiveGiftsOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    private final Map param;

    private ApiClientSendLiveGiftsOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientSendLiveGiftsOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientSendLiveGiftsOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        // This runs again for every subscriber, so subscribing twice reaches ApiClient twice with
        // the same map.
        ApiClient.subscribeSendLiveGifts(this.context, this.param, (Subscriber)subscriber);
    }
}
