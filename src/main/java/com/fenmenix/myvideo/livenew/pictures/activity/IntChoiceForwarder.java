/*
 * Bottom dialog item listener that passes the clicked position unchanged to the activity's
 * onMoreMenuItemClick. Each create call returns a new instance bound to the given activity, so
 * every listener calls back into the activity that made it.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import com.fenmenix.myvideo.widget.BottomDialog;

final class IntChoiceForwarder implements BottomDialog.ItemClickListener {
  private final BaseDetailsActivity activity;

  private IntChoiceForwarder(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static BottomDialog.ItemClickListener newInstance(BaseDetailsActivity activity) {
    return new IntChoiceForwarder(activity);
  }

  public static BottomDialog.ItemClickListener create(BaseDetailsActivity activity) {
    return new IntChoiceForwarder(activity);
  }

  @Override
  public void onItemClick(int position) {
    activity.onMoreMenuItemClick(position);
  }
}
