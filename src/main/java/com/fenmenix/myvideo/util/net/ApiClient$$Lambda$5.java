package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Keeps the context, string and map until subscribed, then passes them with the subscriber to
 * ApiClient.
 */
final /* synthetic */ class ApiClient$$Lambda$5 implements Observable.OnSubscribe {
    private final Context arg$1;
    private final String arg$2;
    private final Map arg$3;

    private ApiClient$$Lambda$5(Context context, String str, Map map) {
        this.arg$1 = context;
        this.arg$2 = str;
        this.arg$3 = map;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, String str, Map map) {
        return new ApiClient$$Lambda$5(context, str, map);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, String str, Map map) {
        return new ApiClient$$Lambda$5(context, str, map);
    }

    @Override
    public void call(Object obj) {
        // Runs on every subscription with the same values; a non-Subscriber argument fails the
        // cast.
        ApiClient.subscribeGetMyVideoCommList(this.arg$1, this.arg$2, this.arg$3, (Subscriber) obj);
    }
}
