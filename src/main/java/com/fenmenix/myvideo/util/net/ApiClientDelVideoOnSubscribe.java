/*
 * Wraps ApiClient.subscribeDelVideo as an RxJava OnSubscribe. Nothing is sent at creation, and
 * every subscription runs the call once with the stored context, the stored parameters and the new
 * subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientDelVideoOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map param;

    private ApiClientDelVideoOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientDelVideoOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientDelVideoOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        // The raw Object is cast to Subscriber; any other argument here throws ClassCastException.
        ApiClient.subscribeDelVideo(this.context, this.param, (Subscriber) subscriber);
    }
}
