/*
 * Joins a VideoInfo and a position captured at creation with each emitted BaseResult, and delivers
 * all three to VideoDetailActivity.onShareCopyLoaded.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.VideoInfo;


import rx.functions.Action1;

/**
 * Result callback that captures a VideoInfo and position at creation and passes them, with the
 * emitted BaseResult, to onShareCopyLoaded.
 */
final class VideoDetailInfoResultAction implements Action1 {
    private final VideoDetailActivity activity;
    /**
     * Holds the reference given to create, not a copy, so changes made to that VideoInfo before
     * the result arrives are seen by the handler.
     */
    private final VideoInfo videoInfo;
    private final int position;

    private VideoDetailInfoResultAction(VideoDetailActivity videoDetailActivity, VideoInfo videoInfo, int position) {
        this.activity = videoDetailActivity;
        this.videoInfo = videoInfo;
        this.position = position;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity, VideoInfo videoInfo, int position) {
        return new VideoDetailInfoResultAction(videoDetailActivity, videoInfo, position);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity, VideoInfo videoInfo, int position) {
        return new VideoDetailInfoResultAction(videoDetailActivity, videoInfo, position);
    }

    @Override
    public void call(Object result) {
        // Example: create(activity, info, 2) followed by an emission r calls
        // onShareCopyLoaded(info, 2, r); an item that is not BaseResult throws ClassCastException.
        this.activity.onShareCopyLoaded(this.videoInfo, this.position, (BaseResult) result);
    }
}
