/*
 * Response handler for the next comment page of VideoCommentActivity: it resets loadingMore, stops
 * the load-more spinner, parses the page through RefreshCallback.parse and, on success, appends
 * the rows and refreshes the adapter.
 */
package com.fenmenix.myvideo.activity;

import com.fenmenix.myvideo.entity.VideoCommentListEntity;
import com.fenmenix.myvideo.util.http.ResponseCallback;

import java.util.Map;

/**
 * Next page of comments of VideoCommentActivity: appends the rows; a short page ends loading more.
 */
final class LoadMoreCallback implements ResponseCallback {
    private final VideoCommentActivity activity;

    LoadMoreCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int retcode, Map<String, String> headers, Object data) {
        // loadingMore is reset before parsing, so another load can start even after a failed
        // response.
        activity.loadingMore = false;
        activity.listView.stopLoadMore();
        VideoCommentListEntity entity = RefreshCallback.parse(retcode, data);
        if (entity != null && entity.isOk()) {
            if (entity.result != null) {
                activity.commentList.addAll(entity.result);
            }
            activity.adapter.notifyDataSetChanged();
            // Load-more stays on only for a full page of RefreshCallback.PAGE_SIZE rows; a short
            // page or a null result turns it off.
            activity.listView.setPullLoadEnable(entity.result != null && entity.result.size() >= RefreshCallback.PAGE_SIZE);
        }
    }
}
