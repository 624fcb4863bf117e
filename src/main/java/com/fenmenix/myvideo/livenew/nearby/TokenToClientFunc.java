/*
 * flatMap function that turns each token response from the network call into the client observable
 * from NearbyPhotoUploader.buildClientObservable.
 */
package com.fenmenix.myvideo.livenew.nearby;

import com.fenmenix.myvideo.entity.NewBaseResult;

import rx.functions.Func1;

/**
 * Calls {@link NearbyPhotoUploader#buildClientObservable(NewBaseResult)}.
 *
 * @see Func1
 */
final class TokenToClientFunc implements Func1 {
    private final NearbyPhotoUploader uploader;

    private TokenToClientFunc(NearbyPhotoUploader uploader) {
        this.uploader = uploader;
    }

    public static Func1 create(NearbyPhotoUploader uploader) {
        return new TokenToClientFunc(uploader);
    }

    @Override public Object call(Object baseResult) {
        // The raw Func1 passes Object, so the value is cast to NewBaseResult.
        return uploader.buildClientObservable((NewBaseResult) baseResult);
    }
}
