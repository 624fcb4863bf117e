/*
 * Stores a Context and one string value and, when subscribed, forwards them with the subscriber to
 * ApiClient.subscribeGetBaseLabel.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetBaseLabelSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Passed through untouched, with no null or empty check before ApiClient sees it.
     */
    private final String value;

    private GetBaseLabelSubscribe(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    private static Observable.OnSubscribe create(final Context context, final String value) {
        return new GetBaseLabelSubscribe(context, value);
    }

    public static Observable.OnSubscribe of(final Context context, final String value) {
        return create(context, value);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeGetBaseLabel(context, value, (Subscriber) subscriber);
    }
}
