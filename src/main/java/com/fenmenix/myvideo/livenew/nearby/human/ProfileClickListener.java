/*
 * Click listener bound to one view holder; each click passes the clicked view to openProfile,
 * which reads the user entity from that view's tag.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
  private final HumanViewHolder holder;

  private ProfileClickListener(HumanViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    holder.openProfile(v);
  }

  public static View.OnClickListener of(HumanViewHolder holder) {
    return new ProfileClickListener(holder);
  }
}
