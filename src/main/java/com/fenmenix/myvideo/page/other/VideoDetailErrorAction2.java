/*
 * Connects an Rx error slot for comment loading to VideoDetailActivity.onCommentsError; each
 * create call yields a separate instance bound to the given activity.
 */
package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to VideoDetailActivity.onCommentsError.
 */
final class VideoDetailErrorAction2 implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailErrorAction2(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailErrorAction2(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailErrorAction2(videoDetailActivity);
    }

    @Override
    public void call(Object throwable) {
        // A null error reaches onCommentsError as null, while a non-Throwable argument fails the
        // cast with ClassCastException.
        this.activity.onCommentsError((Throwable) throwable);
    }
}
