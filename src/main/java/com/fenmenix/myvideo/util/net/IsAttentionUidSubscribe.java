/*
 * An RxJava OnSubscribe for ApiClient.subscribeIsAttentionUid: of stores a Context and a parameter
 * map, and call passes them with the subscriber on each subscription.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class IsAttentionUidSubscribe implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Stored as the caller's own Map instance, not a copy, so edits made before subscribing are
     * visible.
     */
    private final Map params;

    private IsAttentionUidSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static Observable.OnSubscribe create(final Context context, final Map params) {
        return new IsAttentionUidSubscribe(context, params);
    }

    public static Observable.OnSubscribe of(final Context context, final Map params) {
        return create(context, params);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeIsAttentionUid(context, params, (Subscriber) subscriber);
    }
}
