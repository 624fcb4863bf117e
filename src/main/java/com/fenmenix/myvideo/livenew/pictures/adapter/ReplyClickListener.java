/*
 * Click handler holding the comment from bind time. Each click goes to the adapter's onReplyClick,
 * which passes that comment to the detail listener when one is set.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.VideoCommentNewEntity;

final class ReplyClickListener implements View.OnClickListener {

  private final VideoDetailNewAdapter adapter;
  private final VideoCommentNewEntity.EvaluationListBean comment;

  private ReplyClickListener(VideoDetailNewAdapter adapter, VideoCommentNewEntity.EvaluationListBean comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    adapter.onReplyClick(comment, view);
  }

  public static View.OnClickListener createReplyClick(VideoDetailNewAdapter adapter, VideoCommentNewEntity.EvaluationListBean comment) {
    return new ReplyClickListener(adapter, comment);
  }
}
