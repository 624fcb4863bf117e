/*
 * Stores a context and a parameter map and, each time an Observable built from it is subscribed,
 * hands both with the subscriber to ApiClient.subscribeGetdiamondPayment.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class GetDiamondPaymentOnSubscribe implements Observable.OnSubscribe {

    private final Context context;
    private final Map params;

    private GetDiamondPaymentOnSubscribe(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    private static OnSubscribe get(Context context, Map params) {
        return new GetDiamondPaymentOnSubscribe(context, params);
    }

    /**
     * Instances come from here because the constructor is private; the private get builds the same
     * object.
     */
    public static OnSubscribe create(Context context, Map params) {
        return new GetDiamondPaymentOnSubscribe(context, params);
    }

    @Override
    public void call(Object o) {
        // The target method is spelled subscribeGetdiamondPayment, with a lowercase d.
        ApiClient.subscribeGetdiamondPayment(context, params, (Subscriber) o);
    }
}
