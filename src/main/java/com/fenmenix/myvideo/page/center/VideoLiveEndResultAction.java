/*
 * An Action1 that takes a raw BaseResult and hands it, unchanged, to a VideoLiveEndActivity's
 * onSaveSuccess. BaseResult is used without a type argument, so a result with any payload type is
 * accepted. of() creates a new instance per call.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import rx.functions.Action1;

final class VideoLiveEndResultAction implements Action1<BaseResult> {

    private final VideoLiveEndActivity activity;

    private VideoLiveEndResultAction(VideoLiveEndActivity activity) {
        this.activity = activity;
    }

    private static Action1<BaseResult> create(VideoLiveEndActivity activity) {
        return new VideoLiveEndResultAction(activity);
    }

    public static Action1<BaseResult> of(VideoLiveEndActivity activity) {
        return create(activity);
    }

    @Override
    public void call(BaseResult baseResult) {
        activity.onSaveSuccess(baseResult);
    }
}
