package com.fenmenix.myvideo.page.other;


import rx.functions.Action1;

/**
 * Passes each emitted object to onCommentDeleteFailure without a cast, so items of any type, including
 * null, reach the activity.
 */
final class VideoDetailObjectAction implements Action1 {
    private final VideoDetailActivity activity;

    private VideoDetailObjectAction(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailObjectAction(videoDetailActivity);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailObjectAction(videoDetailActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onCommentDeleteFailure(obj);
    }
}
