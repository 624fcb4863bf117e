/*
 * An RxJava OnSubscribe around ApiClient.subscribeGetAudienceById; the Context and parameter map
 * given to of are stored and used only when call runs.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetAudienceByIdSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private GetAudienceByIdSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetAudienceByIdSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Each subscription reaches this line separately, so two subscribers mean two ApiClient
        // calls with the same map.
        ApiClient.subscribeGetAudienceById(context, params, (Subscriber) subscriber);
    }
}
