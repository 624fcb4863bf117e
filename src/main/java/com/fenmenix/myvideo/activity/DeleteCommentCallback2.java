/*
 * Result handler for a comment deletion in VideoDetailsActivity: on success selectedComment leaves
 * comments and the selection is cleared; a failure shows a toast.
 */
package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Deleting the selected comment of VideoDetailsActivity: on success it leaves the list.
 */
final class DeleteCommentCallback2 implements MyVideoRequestManager.OnRequestResultListener {
    private final VideoDetailsActivity activity;

    DeleteCommentCallback2(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode) {
        if (resultCode == MyVideoRequestManager.RESULT_OK) {
            activity.comments.remove(activity.selectedComment);
            activity.selectedComment = null;
            // The adapter gets the updated list only while it is in type 1; otherwise it is left
            // as it is.
            if (activity.commentAdapter.getType() == 1) {
                activity.commentAdapter.setData(activity.comments, 1);
            }
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
