/*
 * Wraps a login authorization-code request as a deferred RxJava source. The three values captured
 * by create reach ApiClient.subscribeLoginGetAuthorizationCode only when a subscriber arrives, and
 * again for every later subscriber.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientLoginGetAuthorizationCodeOnSubscribe
implements Observable.OnSubscribe {
    private final Context context;
    private final String url;
    private final Map paramsMap;

    private ApiClientLoginGetAuthorizationCodeOnSubscribe(Context context, String url, Map paramsMap) {
        this.context = context;
        this.url = url;
        this.paramsMap = paramsMap;
    }

    private static Observable.OnSubscribe of(Context context, String url, Map paramsMap) {
        return new ApiClientLoginGetAuthorizationCodeOnSubscribe(context, url, paramsMap);
    }

    public static Observable.OnSubscribe create(Context context, String url, Map paramsMap) {
        return new ApiClientLoginGetAuthorizationCodeOnSubscribe(context, url, paramsMap);
    }

    @Override
    public void call(Object subscriber) {
        // Each invocation calls ApiClient anew; nothing here caches a result or shares it between
        // subscribers.
        ApiClient.subscribeLoginGetAuthorizationCode(this.context, this.url, this.paramsMap, (Subscriber)subscriber);
    }
}
