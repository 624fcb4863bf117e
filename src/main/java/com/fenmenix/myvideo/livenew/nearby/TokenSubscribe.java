/*
 * OnSubscribe that keeps one token response and, when subscribed, gives the subscriber to
 * NearbyPhotoUploader.onTokenResult, which emits a built client or an error.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.Observable;
import rx.Subscriber;

/**
 * Calls {@link NearbyPhotoUploader#onTokenResult(NewBaseResult, Subscriber)}.
 *
 * @see Observable.OnSubscribe
 */
final class TokenSubscribe implements Observable.OnSubscribe {
    private final NewBaseResult result;
    private final NearbyPhotoUploader uploader;

    private TokenSubscribe(NearbyPhotoUploader uploader, NewBaseResult result) {
        this.uploader = uploader;
        this.result = result;
    }

    public static Observable.OnSubscribe create(NearbyPhotoUploader uploader, NewBaseResult result) {
        return new TokenSubscribe(uploader, result);
    }

    @Override public void call(Object subscriber) {
        // This runs again for each subscriber, so every subscription builds its own client from
        // the same stored response.
        uploader.onTokenResult(result, (Subscriber) subscriber);
    }
}
