/*
 * Handles the result of posting a comment from VideoCommentActivity. The result code picks one of
 * four toasts: success, muted user, no phone number bound, or failure.
 */
package com.fenmenix.myvideo.activity;

import android.view.View;
import android.widget.Toast;

import com.fenmenix.myvideo.entity.MyVideoCommentResultEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;

/**
 * Answer to a new comment of VideoCommentActivity: the comment is shown at the top; a muted user
 * or an unbound phone number is told so.
 */
final class CommentSendCallback implements MyVideoRequestManager.OnRequestResultDataListener {
    private final VideoCommentActivity activity;

    CommentSendCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int resultCode, Object data) {
        if (resultCode == MyVideoRequestManager.RESULT_OK) {
            // The new comment goes in at index 0 so it heads the list, and the empty view is
            // hidden. An OK result without a comment object still shows the success toast but adds
            // no row.
            if (data instanceof MyVideoCommentResultEntity && ((MyVideoCommentResultEntity) data).getResult() != null) {
                activity.commentList.add(0, ((MyVideoCommentResultEntity) data).getResult());
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
            }
            // The count rises on every OK result, even when no row was added above.
            activity.commentCount++;
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
        } else if (resultCode == MyVideoRequestManager.RESULT_UNTALK) {
            Toast.makeText(activity, "您已被禁言", Toast.LENGTH_SHORT).show();
        } else if (resultCode == MyVideoRequestManager.RESULT_NONUMBER) {
            Toast.makeText(activity, "请先绑定手机号", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }
}
