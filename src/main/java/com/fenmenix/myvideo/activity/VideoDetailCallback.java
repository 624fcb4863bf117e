/*
 * Handles the reply to reloading one video for VideoDetailsActivity. The refresh indicator always
 * stops, and only a successful reply carrying a video replaces videoInfo and rebinds the views.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.FindOneVideoEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * The video reloaded for VideoDetailsActivity: it replaces the shown one, and comments and
 * praises load again.
 */
final class VideoDetailCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final VideoDetailsActivity activity;

    VideoDetailCallback(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        activity.commentListView.stopRefresh();
        if (resultCode == MyVideoRequestManager.RESULT_OK && data instanceof FindOneVideoEntity
                && ((FindOneVideoEntity) data).getResult() != null) {
            activity.videoInfo = ((FindOneVideoEntity) data).getResult();
            activity.bindVideoInfo();
            // Counts and the follow button depend on the new videoInfo, so they are updated after
            // it is bound.
            activity.updateCounts();
            activity.updateAttentionVisibility();
        }
        // Runs on failure too.
        activity.toggleShareTab();
    }
}
