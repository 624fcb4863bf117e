/*
 * An Action1 that takes a raw BaseResult and calls a VideoLiveTrailerActivity's onUploadSuccess
 * with a ShareTrailerEntity and a share text fixed at construction, followed by the received
 * result. The captured values travel with the callback, so they are available whenever the result
 * arrives. of() returns a new instance each time.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import rx.functions.Action1;

final class VideoLiveTrailerShareAction implements Action1<BaseResult> {

    private final VideoLiveTrailerActivity activity;
    private final ShareTrailerEntity entity;
    private final String shareText;

    private VideoLiveTrailerShareAction(VideoLiveTrailerActivity activity, ShareTrailerEntity entity,
                                        String shareText) {
        this.activity = activity;
        this.entity = entity;
        this.shareText = shareText;
    }

    private static Action1<BaseResult> create(VideoLiveTrailerActivity activity,
                                              ShareTrailerEntity entity, String shareText) {
        return new VideoLiveTrailerShareAction(activity, entity, shareText);
    }

    public static Action1<BaseResult> of(VideoLiveTrailerActivity activity,
                                         ShareTrailerEntity entity, String shareText) {
        return create(activity, entity, shareText);
    }

    @Override
    public void call(BaseResult baseResult) {
        // The order here is entity, text, result, while VideoLiveTrailerRetryListener passes
        // entity, result, text, so each call follows its own target's signature.
        activity.onUploadSuccess(entity, shareText, baseResult);
    }
}
