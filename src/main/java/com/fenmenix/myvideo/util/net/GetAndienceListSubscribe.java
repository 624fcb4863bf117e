/*
 * Holds a Context and a parameter map and, on subscription, passes both with the subscriber to
 * ApiClient.subscribeGetAndienceList, so building one triggers nothing by itself.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class GetAndienceListSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Not copied: ApiClient receives the same Map instance the caller passed in.
     */
    private final Map params;

    private GetAndienceListSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new GetAndienceListSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetAndienceList(context, params, (Subscriber) subscriber);
    }
}
