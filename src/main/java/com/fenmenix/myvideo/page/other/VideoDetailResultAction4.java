/*
 * Delivers each item a comment-sending Rx stream emits to VideoDetailActivity.onCommentSent,
 * keeping that activity reachable while the subscription holds it.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

/**
 * Rx success callback that passes each emitted item to VideoDetailActivity.onCommentSent.
 */
final class VideoDetailResultAction4 implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailResultAction4(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailResultAction4(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailResultAction4(videoDetailActivity);
    }

    @Override
    public void call(Object result) {
        // A null item is forwarded as null, while an item that is not a BaseResult throws
        // ClassCastException before onCommentSent runs.
        this.activity.onCommentSent((BaseResult) result);
    }
}
