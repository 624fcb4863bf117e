/*
 * An Action1 that takes a raw BaseResult and calls a VideoLiveTrailerActivity's onShareResult with
 * a ShareTrailerEntity captured at construction and then the received result. Pairing the two lets
 * the activity get the entity together with the result, which arrives without it. Both references
 * are final and set once.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import rx.functions.Action1;

final class VideoLiveTrailerResultAction implements Action1<BaseResult> {

    private final VideoLiveTrailerActivity activity;
    private final ShareTrailerEntity entity;

    private VideoLiveTrailerResultAction(VideoLiveTrailerActivity activity,
                                         ShareTrailerEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    private static Action1<BaseResult> create(VideoLiveTrailerActivity activity,
                                              ShareTrailerEntity entity) {
        return new VideoLiveTrailerResultAction(activity, entity);
    }

    /**
     * Delegates to create, which builds a new instance, so each use gets its own entity binding.
     */
    public static Action1<BaseResult> of(VideoLiveTrailerActivity activity,
                                         ShareTrailerEntity entity) {
        return create(activity, entity);
    }

    @Override
    public void call(BaseResult baseResult) {
        activity.onShareResult(entity, baseResult);
    }
}
