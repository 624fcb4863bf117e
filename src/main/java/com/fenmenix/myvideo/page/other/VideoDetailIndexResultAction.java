/*
 * Pairs each emitted BaseResult with an int fixed by create and hands both to
 * VideoDetailActivity.onDeleteCommentResult.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

/**
 * Result callback that carries an index fixed at creation into onDeleteCommentResult together with each
 * emitted BaseResult.
 */
final class VideoDetailIndexResultAction implements Action1 {
    private final VideoDetailActivity activity;
    /**
     * Fixed per instance; for example, create(activity, 5) makes every later emission call
     * onDeleteCommentResult(5, result).
     */
    private final int index;

    private VideoDetailIndexResultAction(VideoDetailActivity videoDetailActivity, int index) {
        this.activity = videoDetailActivity;
        this.index = index;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity, int index) {
        return new VideoDetailIndexResultAction(videoDetailActivity, index);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity, int index) {
        return new VideoDetailIndexResultAction(videoDetailActivity, index);
    }

    @Override
    public void call(Object result) {
        // Null results pass the cast; items that are not BaseResult throw ClassCastException
        // before the handler runs.
        this.activity.onDeleteCommentResult(this.index, (BaseResult) result);
    }
}
