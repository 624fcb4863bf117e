/*
 * An Action1 that takes a raw BaseResult and passes it to a VideoLiveEndActivity's
 * updateAttentionView. It has the same shape as VideoLiveEndResultAction but calls a different
 * activity method, so the two cannot stand in for each other. Each of() call returns a new
 * instance.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import rx.functions.Action1;

final class VideoLiveEndResultHandler implements Action1<BaseResult> {

    private final VideoLiveEndActivity activity;

    private VideoLiveEndResultHandler(VideoLiveEndActivity activity) {
        this.activity = activity;
    }

    private static Action1<BaseResult> create(VideoLiveEndActivity activity) {
        return new VideoLiveEndResultHandler(activity);
    }

    public static Action1<BaseResult> of(VideoLiveEndActivity activity) {
        return create(activity);
    }

    @Override
    public void call(BaseResult baseResult) {
        activity.updateAttentionView(baseResult);
    }
}
