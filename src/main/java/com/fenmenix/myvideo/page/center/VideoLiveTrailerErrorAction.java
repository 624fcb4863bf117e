/*
 * An Action1 for Throwable that hands each error to a VideoLiveTrailerActivity's onPublishError.
 * The activity is captured once in the constructor, and of() goes through create to return a new
 * instance every time.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class VideoLiveTrailerErrorAction implements Action1<Throwable> {

    private final VideoLiveTrailerActivity activity;

    private VideoLiveTrailerErrorAction(VideoLiveTrailerActivity activity) {
        this.activity = activity;
    }

    private static Action1<Throwable> create(VideoLiveTrailerActivity activity) {
        return new VideoLiveTrailerErrorAction(activity);
    }

    public static Action1<Throwable> of(VideoLiveTrailerActivity activity) {
        return create(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onPublishError(throwable);
    }
}
