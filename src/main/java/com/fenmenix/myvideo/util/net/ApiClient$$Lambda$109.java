package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Observable source for getContributionList. It keeps the factory's context and map, and passes
 * the same pair to ApiClient on every subscribe.
 */
final /* synthetic */ class ApiClient$$Lambda$109
implements Observable.OnSubscribe {
    private final Context arg$1;
    private final Map arg$2;

    private ApiClient$$Lambda$109(Context context, Map map) {
        this.arg$1 = context;
        this.arg$2 = map;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, Map map) {
        return new ApiClient$$Lambda$109(context, map);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, Map map) {
        return new ApiClient$$Lambda$109(context, map);
    }

    @Override
    public void call(Object subscriber) {
        // Any argument that is not a Subscriber throws ClassCastException here.
        ApiClient.subscribeGetContributionList(this.arg$1, this.arg$2, (Subscriber)subscriber);
    }
}
