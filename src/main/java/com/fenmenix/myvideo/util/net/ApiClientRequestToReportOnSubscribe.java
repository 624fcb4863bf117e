/*
 * Defers a report request until subscription. create captures a context and parameter map, and
 * call forwards them with each subscriber to ApiClient.subscribeRequestToReport.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

final class ApiClientRequestToReportOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final Map param;

    private ApiClientRequestToReportOnSubscribe(Context context, Map param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, Map param) {
        return new ApiClientRequestToReportOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, Map param) {
        return new ApiClientRequestToReportOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        // Every subscription reaches this line, so resubscribing, as a retry does, repeats the
        // report with the same map.
        ApiClient.subscribeRequestToReport(this.context, this.param, (Subscriber) subscriber);
    }
}
