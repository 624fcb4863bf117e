/*
 * An Action1 for Throwable that calls a VideoLiveTrailerActivity's onShareError with a
 * ShareTrailerEntity fixed when the callback was built, followed by the error. Capturing the
 * entity up front lets onShareError receive it together with the error, because the Throwable
 * itself does not carry it. of() returns a new instance per call.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import rx.functions.Action1;

final class VideoLiveTrailerErrorHandler implements Action1<Throwable> {

    private final VideoLiveTrailerActivity activity;
    private final ShareTrailerEntity entity;

    private VideoLiveTrailerErrorHandler(VideoLiveTrailerActivity activity,
                                         ShareTrailerEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    private static Action1<Throwable> create(VideoLiveTrailerActivity activity,
                                             ShareTrailerEntity entity) {
        return new VideoLiveTrailerErrorHandler(activity, entity);
    }

    public static Action1<Throwable> of(VideoLiveTrailerActivity activity,
                                        ShareTrailerEntity entity) {
        return create(activity, entity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onShareError(entity, throwable);
    }
}
