/*
 * Response handler for the next comment page of VideoDetailsActivity: it stops the load-more
 * spinner, parses the page with RefreshCallback.parse and, on success, appends the rows to
 * comments and updates the adapter and load-more state.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * Next page of comments for VideoDetailsActivity: appended; a short page ends loading more.
 */
final class LoadMoreCallback2 implements ResponseCallback {
    private final VideoDetailsActivity activity;

    LoadMoreCallback2(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        activity.commentListView.stopLoadMore();
        VideoCommentListEntity entity = RefreshCallback.parse(retcode, data);
        // A parse failure or a response that is not OK leaves the list and the load-more state as
        // they were.
        if (entity == null || !entity.isOk()) {
            return;
        }
        if (entity.result != null) {
            activity.comments.addAll(entity.result);
        }
        // The adapter is given the list only while its type is 1; in any other type the rows are
        // still added to comments.
        if (activity.commentAdapter.getType() == 1) {
            activity.commentAdapter.setData(activity.comments, 1);
        }
        // The page size here is the literal 20: 20 rows keep load-more on, 19 or a null result
        // turn it off.
        activity.commentListView.setPullLoadEnable(entity.result != null && entity.result.size() >= 20);
    }
}
