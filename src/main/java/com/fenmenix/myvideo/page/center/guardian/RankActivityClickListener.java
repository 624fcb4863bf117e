package com.fenmenix.myvideo.page.center.guardian;

import android.view.View;

/**
 * Forwards every click to GuardianRankActivity.onBackClick. Instances can only be made through
 * create, because the constructor is private.
 */
final class RankActivityClickListener implements View.OnClickListener {
  private final GuardianRankActivity activity;

  private RankActivityClickListener(GuardianRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(GuardianRankActivity activity) {
    return new RankActivityClickListener(activity);
  }
}
