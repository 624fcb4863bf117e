/*
 * A LoadingDialog.DialogDismissListener that, on dismissal, calls a VideoLiveTrailerActivity's
 * onPublishSuccess with a ShareTrailerEntity, a BaseResult and a String, all captured when the
 * listener was built. Storing them lets the call run later, at dismissal, with values that were
 * known earlier. Each of() call builds a separate listener, so different dismissals can carry
 * different values.
 */
package com.fenmenix.myvideo.page.center;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.entity.ShareTrailerEntity;
import com.fenmenix.myvideo.widget.LoadingDialog;

final class VideoLiveTrailerRetryListener implements LoadingDialog.DialogDismissListener {

    private final VideoLiveTrailerActivity activity;
    private final ShareTrailerEntity entity;
    private final BaseResult result;
    /**
     * Passed through as is; nothing here checks it for null or empty.
     */
    private final String text;

    private VideoLiveTrailerRetryListener(VideoLiveTrailerActivity activity,
                                          ShareTrailerEntity entity, BaseResult result, String text) {
        this.activity = activity;
        this.entity = entity;
        this.result = result;
        this.text = text;
    }

    private static LoadingDialog.DialogDismissListener create(VideoLiveTrailerActivity activity,
                                                ShareTrailerEntity entity, BaseResult result, String text) {
        return new VideoLiveTrailerRetryListener(activity, entity, result, text);
    }

    public static LoadingDialog.DialogDismissListener of(VideoLiveTrailerActivity activity,
                                           ShareTrailerEntity entity, BaseResult result, String text) {
        return create(activity, entity, result, text);
    }

    @Override
    public void onDismiss() {
        activity.onPublishSuccess(entity, result, text);
    }
}
