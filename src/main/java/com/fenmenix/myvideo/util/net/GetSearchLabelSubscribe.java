/*
 * Captures a Context and a parameter map for ApiClient.subscribeGetSearchLabel, which is invoked
 * only when an RxJava subscriber arrives and call runs.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetSearchLabelSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Kept by reference, so ApiClient gets the map's contents at subscription time, not at
     * construction.
     */
    private final Map params;

    private GetSearchLabelSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetSearchLabelSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetSearchLabel(context, params, (Subscriber) subscriber);
    }
}
