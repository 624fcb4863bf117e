/*
 * Holds a context and parameter map and, when each subscriber subscribes, hands both along with
 * that subscriber to ApiClient.subscribeGetShareManage.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientGetShareManageOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Kept by reference so every subscription can reuse it; changes made to it after create affect
     * later calls.
     */
    private final Map param;

    private ApiClientGetShareManageOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientGetShareManageOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientGetShareManageOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetShareManage(this.context, this.param, (Subscriber)subscriber);
    }
}
