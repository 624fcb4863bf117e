package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to VideoDetailActivity.onDeleteError.
 */
final class VideoDetailFetchErrorAction implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailFetchErrorAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailFetchErrorAction(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailFetchErrorAction(videoDetailActivity);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable argument throws ClassCastException before onDeleteError runs.
        this.activity.onDeleteError((Throwable) throwable);
    }
}
