/*
 * An RxJava OnSubscribe that keeps a Context and a parameter map and passes them, with the
 * subscriber, to ApiClient.subscribeGetLiveComplaints each time call runs.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetLiveComplaintsSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private GetLiveComplaintsSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetLiveComplaintsSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Runs once per subscription, so resubscribing repeats the ApiClient call with the same
        // stored map.
        ApiClient.subscribeGetLiveComplaints(context, params, (Subscriber) subscriber);
    }
}
