/*
 * Sends the text typed in VideoDetailsActivity's comment bar as a comment on its video and reports
 * the outcome with a toast.
 */
package com.fenmenix.myvideo.activity;

import android.widget.Toast;

import com.fenmenix.myvideo.entity.MyVideoCommentResultEntity;
import com.fenmenix.myvideo.utils.MyVideoRequestManager;
import com.fenmenix.myvideo.widget.CommentInputBar;

/**
 * Comment typed in VideoDetailsActivity: sent as an answer to replyUser when one is set; on
 * success it is shown at the top of the comments.
 */
final class VideoDetailInputListener implements CommentInputBar.OnInputListener {
    private final VideoDetailsActivity activity;

    VideoDetailInputListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String text) {
        // An empty pid posts a top-level comment; otherwise the comment replies to replyUser.
        String pid = activity.replyUser != null ? activity.replyUser.getId() : "";
        MyVideoRequestManager.requestToComment(activity, activity.videoId, text, pid,
                new MyVideoRequestManager.OnRequestResultDataListener() {
                    @Override
                    public void result(int resultCode, Object data) {
                        if (resultCode == MyVideoRequestManager.RESULT_OK) {
                            // A success without a parsed comment still counts as success: the
                            // toast shows and the reply target clears, but the list is unchanged.
                            if (data instanceof MyVideoCommentResultEntity
                                    && ((MyVideoCommentResultEntity) data).getResult() != null) {
                                // Inserted at index 0 so the new comment comes first; the adapter
                                // then receives the whole list again.
                                activity.comments.add(0, ((MyVideoCommentResultEntity) data).getResult());
                                activity.commentAdapter.setData(activity.comments, 1);
                            }
                            // The reply target is cleared only on success, so after a failure the
                            // next send still answers the same user.
                            activity.replyUser = null;
                            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                        } else if (resultCode == MyVideoRequestManager.RESULT_UNTALK) {
                            Toast.makeText(activity, "您已被禁言", Toast.LENGTH_SHORT).show();
                        } else if (resultCode == MyVideoRequestManager.RESULT_NONUMBER) {
                            Toast.makeText(activity, "请先绑定手机号", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
