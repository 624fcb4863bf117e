/*
 * Click listener that hands the clicked view to the activity's onNavigationBack. Each create call
 * returns a new instance bound to the given activity.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.view.View;

final class ViewClickForwarder implements View.OnClickListener {
  private final BaseDetailsActivity activity;

  private ViewClickForwarder(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static View.OnClickListener newInstance(BaseDetailsActivity activity) {
    return new ViewClickForwarder(activity);
  }

  public static View.OnClickListener create(BaseDetailsActivity activity) {
    return new ViewClickForwarder(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNavigationBack(view);
  }
}
