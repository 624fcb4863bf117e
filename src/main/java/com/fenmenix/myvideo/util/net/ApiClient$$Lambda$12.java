package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Observable source for loginGetAccessToken. It keeps the factory's context, string and map, and
 * passes the same three to ApiClient on every subscribe.
 */
final /* synthetic */ class ApiClient$$Lambda$12
implements Observable.OnSubscribe {
    private final Context arg$1;
    private final String arg$2;
    private final Map arg$3;

    private ApiClient$$Lambda$12(Context context, String value, Map map) {
        this.arg$1 = context;
        this.arg$2 = value;
        this.arg$3 = map;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, String value, Map map) {
        return new ApiClient$$Lambda$12(context, value, map);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, String value, Map map) {
        return new ApiClient$$Lambda$12(context, value, map);
    }

    @Override
    public void call(Object subscriber) {
        // Any argument that is not an rx Subscriber throws ClassCastException at this cast.
        ApiClient.subscribeLoginGetAccessToken(this.arg$1, this.arg$2, this.arg$3, (Subscriber)subscriber);
    }
}
