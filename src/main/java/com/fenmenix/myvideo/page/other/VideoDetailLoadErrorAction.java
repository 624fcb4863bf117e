/*
 * Connects the error path of comment deletion to VideoDetailActivity.onDeleteCommentError through
 * one final activity reference fixed by create.
 */
package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Rx error callback that forwards each Throwable to VideoDetailActivity.onDeleteCommentError.
 */
final class VideoDetailLoadErrorAction implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailLoadErrorAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailLoadErrorAction(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailLoadErrorAction(videoDetailActivity);
    }

    @Override
    public void call(Object throwable) {
        // Null passes the cast unchanged, while a non-Throwable argument throws ClassCastException
        // before onDeleteCommentError runs.
        this.activity.onDeleteCommentError((Throwable) throwable);
    }
}
