package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * First page of comments for VideoDetailsActivity: replaces the comments (shown when the comment
 * tab is open or on the first load) and feeds the danmakus.
 */
final class CommentsCallback implements ResponseCallback {
    private final VideoDetailsActivity activity;
    private final boolean isFirstLoad;

    CommentsCallback(VideoDetailsActivity activity, boolean isFirstLoad) {
        this.activity = activity;
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        activity.commentListView.stopRefresh();
        VideoCommentListEntity entity = RefreshCallback.parse(retcode, data);
        if (entity == null || !entity.isOk()) {
            return;
        }
        activity.comments.clear();
        if (entity.result != null) {
            activity.comments.addAll(entity.result);
        }
        if (isFirstLoad || activity.commentAdapter.getType() == 1) {
            activity.commentAdapter.setData(activity.comments, 1);
            activity.commentListView.setPullLoadEnable(activity.comments.size() >= 20);
        }
    }
}
