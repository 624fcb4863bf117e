package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Keeps the context and map by reference until subscribed, so map edits made before then reach the
 * call.
 */
final /* synthetic */ class ApiClient$$Lambda$46 implements Observable.OnSubscribe {
    private final Context arg$1;
    private final HashMap arg$2;

    private ApiClient$$Lambda$46(Context context, HashMap hashMap) {
        this.arg$1 = context;
        this.arg$2 = hashMap;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, HashMap hashMap) {
        return new ApiClient$$Lambda$46(context, hashMap);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, HashMap hashMap) {
        return new ApiClient$$Lambda$46(context, hashMap);
    }

    @Override
    public void call(Object obj) {
        // Each subscription repeats the call with the same captured values.
        ApiClient.subscribeToFavoriteVideoAdd(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
