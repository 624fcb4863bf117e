package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Subscriber;

/**
 * Captures only the context; each subscription passes it with the subscriber to ApiClient.
 */
final /* synthetic */ class ApiClient$$Lambda$59 implements Observable.OnSubscribe {
    private final Context arg$1;

    private ApiClient$$Lambda$59(Context context) {
        // A strong reference, held as long as this object is reachable.
        this.arg$1 = context;
    }

    private static Observable.OnSubscribe get$Lambda(Context context) {
        return new ApiClient$$Lambda$59(context);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context) {
        return new ApiClient$$Lambda$59(context);
    }

    @Override
    public void call(Object obj) {
        ApiClient.subscribeGetRecommendList(this.arg$1, (Subscriber) obj);
    }
}
