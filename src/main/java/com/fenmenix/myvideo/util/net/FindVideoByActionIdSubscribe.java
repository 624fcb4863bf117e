/*
 * Packages a Context, a string value and a parameter map into an RxJava OnSubscribe whose call
 * forwards all three, with the subscriber, to ApiClient.subscribeFindVideoByActionId.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class FindVideoByActionIdSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Stored without checks, so null or empty values reach ApiClient as given.
     */
    private final String value;
    private final Map params;

    private FindVideoByActionIdSubscribe(Context context, String value, Map params) {
        this.context = context;
        this.value = value;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final String value, final Map params) {
        return new FindVideoByActionIdSubscribe(context, value, params);
    }

    public static Observable.OnSubscribe of(final Context context, final String value, final Map params) {
        return create(context, value, params);
    }

    @Override
    public void call(Object subscriber) {
        // Invoked once per subscription, so each subscriber triggers its own call with the same
        // stored arguments.
        ApiClient.subscribeFindVideoByActionId(context, value, params, (Subscriber) subscriber);
    }
}
