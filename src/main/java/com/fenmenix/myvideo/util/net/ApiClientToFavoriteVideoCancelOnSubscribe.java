/*
 * Handles removal in the same way as the favorite-add source handles adding. create captures a
 * context and HashMap, and each subscriber reaching call triggers
 * ApiClient.subscribeToFavoriteVideoCancel with them.
 */
package com.fenmenix.myvideo.util.net;

import android.content.Context;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class ApiClientToFavoriteVideoCancelOnSubscribe implements Observable.OnSubscribe {
    private final Context context;
    private final HashMap param;

    private ApiClientToFavoriteVideoCancelOnSubscribe(Context context, HashMap param) {
        this.context = context;
        this.param = param;
    }

    private static Observable.OnSubscribe of(Context context, HashMap param) {
        return new ApiClientToFavoriteVideoCancelOnSubscribe(context, param);
    }

    public static Observable.OnSubscribe create(Context context, HashMap param) {
        return new ApiClientToFavoriteVideoCancelOnSubscribe(context, param);
    }

    @Override
    public void call(Object subscriber) {
        // Unlike the favorite-add source, this goes to the cancel method; the map is passed as
        // stored, not copied.
        ApiClient.subscribeToFavoriteVideoCancel(this.context, this.param, (Subscriber) subscriber);
    }
}
