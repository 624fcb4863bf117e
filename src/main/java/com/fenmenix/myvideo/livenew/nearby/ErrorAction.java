/*
 * Error handler for the token subscription that passes any failure from fetching the token or
 * building the client on to NearbyPhotoUploader.onClientError.
 */
package com.fenmenix.myvideo.livenew.nearby;

import rx.functions.Action1;

/**
 * Calls {@link NearbyPhotoUploader#onClientError(Throwable)}.
 * @see Action1
 */
final class ErrorAction implements Action1 {
    private final NearbyPhotoUploader uploader;

    private ErrorAction(NearbyPhotoUploader uploader) {
        this.uploader = uploader;
    }

    public static Action1 create(NearbyPhotoUploader uploader) {
        return new ErrorAction(uploader);
    }

    @Override public void call(Object throwable) {
        // The raw Action1 delivers Object, and the error channel carries Throwables.
        uploader.onClientError((Throwable) throwable);
    }
}
