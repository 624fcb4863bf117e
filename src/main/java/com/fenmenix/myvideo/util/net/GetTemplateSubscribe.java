/*
 * Defers ApiClient.subscribeGetTemplate until subscription, keeping the Context and parameter map
 * supplied to of and forwarding them unchanged with the subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetTemplateSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map params;

    private GetTemplateSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetTemplateSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        // Each subscription triggers its own call, and no result is kept between subscribers.
        ApiClient.subscribeGetTemplate(context, params, (Subscriber) subscriber);
    }
}
