package com.fenmenix.myvideo.util.net;

import android.content.Context;


import rx.Observable;
import rx.Subscriber;

/**
 * Observable source for getLiveAccountInfo. It keeps the factory's context and passes it to
 * ApiClient on every subscribe.
 */
final /* synthetic */ class ApiClient$$Lambda$100
implements Observable.OnSubscribe {
    private final Context arg$1;

    private ApiClient$$Lambda$100(Context context) {
        this.arg$1 = context;
    }

    private static Observable.OnSubscribe get$Lambda(Context context) {
        return new ApiClient$$Lambda$100(context);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context) {
        return new ApiClient$$Lambda$100(context);
    }

    @Override
    public void call(Object subscriber) {
        // Any argument that is not a Subscriber throws ClassCastException here.
        ApiClient.subscribeGetLiveAccountInfo(this.arg$1, (Subscriber)subscriber);
    }
}
