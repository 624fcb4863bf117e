package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Observable source for requestPraise. It keeps the factory's context and map, and passes the same
 * pair to ApiClient on every subscribe.
 */
final /* synthetic */ class ApiClient$$Lambda$19
implements Observable.OnSubscribe {
    private final Context arg$1;
    private final Map arg$2;

    private ApiClient$$Lambda$19(Context context, Map map) {
        this.arg$1 = context;
        this.arg$2 = map;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, Map map) {
        return new ApiClient$$Lambda$19(context, map);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, Map map) {
        return new ApiClient$$Lambda$19(context, map);
    }

    @Override
    public void call(Object subscriber) {
        // This goes to subscribeRequestPraiseAdd, not subscribeRequestPraiseCancel, which ApiClient$$Lambda$20
        // calls.
        ApiClient.subscribeRequestPraiseAdd(this.arg$1, this.arg$2, (Subscriber)subscriber);
    }
}
