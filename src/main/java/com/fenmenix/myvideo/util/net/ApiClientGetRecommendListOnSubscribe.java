/*
 * Context-only OnSubscribe that calls ApiClient.subscribeGetRecommendList with the stored context
 * and each new subscriber, so no call is made before subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Subscriber;

final class ApiClientGetRecommendListOnSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private ApiClientGetRecommendListOnSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe of(Context context) {
        return new ApiClientGetRecommendListOnSubscribe(context);
    }

    public static Observable.OnSubscribe create(Context context) {
        return new ApiClientGetRecommendListOnSubscribe(context);
    }

    @Override
    public void call(Object subscriber) {
        // Repeats for each subscription, so two subscribers mean two calls with the same context;
        // an argument that is not a Subscriber fails the cast.
        ApiClient.subscribeGetRecommendList(this.context, (Subscriber) subscriber);
    }
}
