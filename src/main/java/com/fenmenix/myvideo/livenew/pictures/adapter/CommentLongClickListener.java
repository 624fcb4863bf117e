package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.view.View;

/**
 * Long-click handler holding the adapter position from bind time. The adapter subtracts the header
 * row and returns true, so the event is consumed.
 */
final class CommentLongClickListener implements View.OnLongClickListener {

  private final VideoDetailNewAdapter adapter;
  private final int position;

  private CommentLongClickListener(VideoDetailNewAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View view) {
    return adapter.onCommentLongClick(position, view);
  }

  public static View.OnLongClickListener createLongClick(VideoDetailNewAdapter adapter, int position) {
    return new CommentLongClickListener(adapter, position);
  }
}
