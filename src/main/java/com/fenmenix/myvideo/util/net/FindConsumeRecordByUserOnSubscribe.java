/*
 * Captures a context and a parameter map when created, and each time an RxJava Observable built
 * from it is subscribed, passes both along with that subscriber to
 * ApiClient.subscribeFindConsumeRecordByUser.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class FindConsumeRecordByUserOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * The caller's map reference is kept as is, so every subscription hands ApiClient that same
     * instance.
     */
    private final Map params;

    private FindConsumeRecordByUserOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new FindConsumeRecordByUserOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new FindConsumeRecordByUserOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // RxJava hands over the subscriber as a raw Object; the cast throws ClassCastException for
        // anything else.
        ApiClient.subscribeFindConsumeRecordByUser(context, params, (Subscriber) o);
    }
}
