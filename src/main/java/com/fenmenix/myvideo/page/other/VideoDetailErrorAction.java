/*
 * Binds one VideoDetailActivity to an Rx error slot so that video-load failures reach
 * onVideoLoadError; create makes a new binding on each call.
 */
package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to VideoDetailActivity.onVideoLoadError.
 */
final class VideoDetailErrorAction implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailErrorAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailErrorAction(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailErrorAction(videoDetailActivity);
    }

    @Override
    public void call(Object throwable) {
        // Null passes the cast, while any other non-Throwable object throws ClassCastException
        // before onVideoLoadError runs.
        this.activity.onVideoLoadError((Throwable) throwable);
    }
}
