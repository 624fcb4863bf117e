/*
 * Result handler for a comment deletion in VideoCommentActivity. On success it removes
 * selectedComment from commentList, clears the selection, lowers the count and refreshes the list
 * and the empty view; on failure it only shows a toast.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Deleting the selected comment of VideoCommentActivity: on success its row goes away.
 */
final class DeleteCommentCallback implements MyVideoRequestManager.OnRequestResultListener {
    private final VideoCommentActivity activity;

    DeleteCommentCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode) {
        if (resultCode == MyVideoRequestManager.RESULT_OK) {
            activity.commentList.remove(activity.selectedComment);
            // Cleared after removal, so a repeated callback removes nothing more.
            activity.selectedComment = null;
            // Clamped at 0, so a count already at 0 stays 0 instead of becoming -1.
            activity.commentCount = Math.max(0, activity.commentCount - 1);
            activity.adapter.notifyDataSetChanged();
            // The empty view appears once the last comment is gone.
            activity.emptyView.setVisibility(activity.commentList.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
