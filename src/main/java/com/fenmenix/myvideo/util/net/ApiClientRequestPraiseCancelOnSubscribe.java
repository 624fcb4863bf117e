/*
 * Handles cancelling in the same way as the praise-add source handles adding. create stores a
 * context and parameter map, and every subscriber RxJava delivers to call triggers ApiClient's
 * cancel method with those stored values.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientRequestPraiseCancelOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    /**
     * The same map instance is passed on every subscription; call itself never changes it.
     */
    private final Map paramsMap;

    private ApiClientRequestPraiseCancelOnSubscribe(Context context, Map paramsMap) {
        this.context = context;
        this.paramsMap = paramsMap;
    }

    private static Observable.OnSubscribe of(Context context, Map paramsMap) {
        return new ApiClientRequestPraiseCancelOnSubscribe(context, paramsMap);
    }

    public static Observable.OnSubscribe create(Context context, Map paramsMap) {
        return new ApiClientRequestPraiseCancelOnSubscribe(context, paramsMap);
    }

    @Override
    public void call(Object subscriber) {
        // This goes to subscribeRequestPraiseCancel, not subscribeRequestPraiseAdd, which ApiClientRequestPraiseAddOnSubscribe
        // calls.
        ApiClient.subscribeRequestPraiseCancel(this.context, this.paramsMap, (Subscriber)subscriber);
    }
}
