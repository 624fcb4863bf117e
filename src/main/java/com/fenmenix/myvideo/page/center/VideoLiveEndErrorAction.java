/*
 * An Action1 for Throwable that sends each error to the given VideoLiveEndActivity's onSaveError.
 * Each instance keeps its activity reference for as long as the callback itself is held, and of()
 * never reuses instances.
 */
package com.fenmenix.myvideo.page.center;

import rx.functions.Action1;

final class VideoLiveEndErrorAction implements Action1<Throwable> {

    private final VideoLiveEndActivity activity;

    private VideoLiveEndErrorAction(VideoLiveEndActivity activity) {
        this.activity = activity;
    }

    private static Action1<Throwable> create(VideoLiveEndActivity activity) {
        return new VideoLiveEndErrorAction(activity);
    }

    public static Action1<Throwable> of(VideoLiveEndActivity activity) {
        return create(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onSaveError(throwable);
    }
}
