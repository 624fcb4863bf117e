/*
 * Keeps a context and a parameter map fixed at creation and, whenever an Observable built from it
 * is subscribed, passes them with the subscriber to ApiClient.subscribeGetCreatPayment.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetCreatPaymentOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    /**
     * Both fields are final, so repeated subscriptions always send the same context and map
     * reference.
     */
    private final Map params;

    private GetCreatPaymentOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetCreatPaymentOnSubscribe(context, params);
    }

    public static OnSubscribe create(Context context, Map params) {
        return new GetCreatPaymentOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // Subscription work is delegated entirely; nothing runs here until RxJava calls this
        // method.
        ApiClient.subscribeGetCreatPayment(context, params, (Subscriber) o);
    }
}
