/*
 * Defers ApiClient.subscribeGetAllMusic until an RxJava subscriber arrives, and supplies only the
 * stored Context.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class GetAllMusicSubscribe implements Observable.OnSubscribe {
    private final Context context;

    private GetAllMusicSubscribe(Context context) {
        this.context = context;
    }

    private static Observable.OnSubscribe create(final Context context) {
        return new GetAllMusicSubscribe(context);
    }

    public static Observable.OnSubscribe of(final Context context) {
        return create(context);
    }

    @Override
    public void call(Object subscriber) {
        // Called once per subscription; the Object argument is cast to the raw Subscriber type
        // that ApiClient expects.
        ApiClient.subscribeGetAllMusic(context, (Subscriber) subscriber);
    }
}
