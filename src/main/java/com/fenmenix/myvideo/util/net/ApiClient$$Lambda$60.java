package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Keeps the context and map by reference until subscribed, so map edits made before then are seen.
 */
final /* synthetic */ class ApiClient$$Lambda$60 implements Observable.OnSubscribe {
    private final Context arg$1;
    private final Map arg$2;

    private ApiClient$$Lambda$60(Context context, Map map) {
        this.arg$1 = context;
        this.arg$2 = map;
    }

    private static Observable.OnSubscribe get$Lambda(Context context, Map map) {
        return new ApiClient$$Lambda$60(context, map);
    }

    public static Observable.OnSubscribe lambdaFactory$(Context context, Map map) {
        return new ApiClient$$Lambda$60(context, map);
    }

    @Override
    public void call(Object obj) {
        // Each subscription repeats the call with the same captured values.
        ApiClient.subscribeGetOtherAttentionVideoList(this.arg$1, this.arg$2, (Subscriber) obj);
    }
}
