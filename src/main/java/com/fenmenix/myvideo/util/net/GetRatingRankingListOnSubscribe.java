/*
 * Captures a context, a string value and a parameter map, and on each subscription to an
 * Observable built from it forwards all three with the subscriber to
 * ApiClient.subscribeGetRatingRankingList.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetRatingRankingListOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Passed to ApiClient as a separate argument, apart from the map.
     */
    private final String value;
    private final Map params;

    private GetRatingRankingListOnSubscribe(Context context, String value, Map params) {
        this.context = context;
        this.value = value;
        this.params = params;
    }

    private static OnSubscribe get(Context context, String value, Map params) {
        return new GetRatingRankingListOnSubscribe(context, value, params);
    }

    public static OnSubscribe create(Context context, String value, Map params) {
        return new GetRatingRankingListOnSubscribe(context, value, params);
    }

    @Override
    public void call(Object o) {
        // The argument order is context, value, params, subscriber, matching the ApiClient
        // method's signature, so value and params must not be swapped.
        ApiClient.subscribeGetRatingRankingList(context, value, params, (Subscriber) o);
    }
}
