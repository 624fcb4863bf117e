/*
 * Click handler holding the comment from bind time. Each click goes to the adapter's onUserClick,
 * which reports the comment author's id only when a listener is set and the comment has a user.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.VideoCommentNewEntity;

final class UserClickListener implements View.OnClickListener {

  private final VideoDetailNewAdapter adapter;
  private final VideoCommentNewEntity.EvaluationListBean comment;

  private UserClickListener(VideoDetailNewAdapter adapter, VideoCommentNewEntity.EvaluationListBean comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    adapter.onUserClick(comment, view);
  }

  public static View.OnClickListener createUserClick(VideoDetailNewAdapter adapter, VideoCommentNewEntity.EvaluationListBean comment) {
    return new UserClickListener(adapter, comment);
  }
}
