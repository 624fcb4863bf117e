/*
 * Connects the error path of a favorite request to VideoDetailActivity.onFavoriteError; its only
 * state is the activity passed to create.
 */
package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to VideoDetailActivity.onFavoriteError.
 */
final class VideoDetailFailureAction implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailFailureAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailFailureAction(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailFailureAction(videoDetailActivity);
    }

    @Override
    public void call(Object throwable) {
        // A null argument is forwarded as null, while a non-Throwable one throws
        // ClassCastException before onFavoriteError runs.
        this.activity.onFavoriteError((Throwable) throwable);
    }
}
