/*
 * Defers the testing-data upload until subscription. create stores a context and parameter map,
 * and call forwards them with each subscriber to ApiClient.subscribeUploadTestingData.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientUploadTestingDataOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    /**
     * Held by reference, so ApiClient gets whatever the map contains when call runs, not when
     * create ran.
     */
    private final Map param;

    private ApiClientUploadTestingDataOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientUploadTestingDataOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientUploadTestingDataOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        ApiClient.subscribeUploadTestingData(this.context, this.param, (Subscriber)subscriber);
    }
}
