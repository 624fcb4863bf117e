package com.fenmenix.myvideo.livenew.pictures.activity;

import com.fenmenix.myvideo.widget.BottomDialog;

/**
 * Bottom dialog item listener that fixes an index at creation. It passes that index and the
 * clicked position to onCommentMenuItemClick.
 */
final class IntSelectionForwarder implements BottomDialog.ItemClickListener {
  private final BaseDetailsActivity activity;

  private final int index;

  private IntSelectionForwarder(BaseDetailsActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  private static BottomDialog.ItemClickListener newInstance(BaseDetailsActivity activity, int index) {
    return new IntSelectionForwarder(activity, index);
  }

  public static BottomDialog.ItemClickListener create(BaseDetailsActivity activity, int index) {
    return new IntSelectionForwarder(activity, index);
  }

  @Override
  public void onItemClick(int position) {
    activity.onCommentMenuItemClick(index, position);
  }
}
