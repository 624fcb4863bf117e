package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

/**
 * Result callback that carries a boolean fixed at creation into onFavoriteResult alongside each
 * emitted BaseResult; each flag value needs its own instance.
 */
final class VideoDetailFlagResultAction implements Action1 {
    private final VideoDetailActivity activity;
    private final boolean flag;

    private VideoDetailFlagResultAction(VideoDetailActivity videoDetailActivity, boolean flag) {
        this.activity = videoDetailActivity;
        this.flag = flag;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity, boolean flag) {
        return new VideoDetailFlagResultAction(videoDetailActivity, flag);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity, boolean flag) {
        return new VideoDetailFlagResultAction(videoDetailActivity, flag);
    }

    @Override
    public void call(Object result) {
        // Items must be BaseResult or null; any other type throws ClassCastException.
        this.activity.onFavoriteResult(this.flag, (BaseResult) result);
    }
}
