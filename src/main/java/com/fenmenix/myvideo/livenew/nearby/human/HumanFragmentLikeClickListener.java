/*
 * Turns a click into a call to the wrapped HumanFragment's onLikeClick and passes the clicked view
 * along.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.view.View;

final class HumanFragmentLikeClickListener implements View.OnClickListener {
  private final HumanFragment fragment;

  private HumanFragmentLikeClickListener(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener createInstance(HumanFragment fragment) {
    return new HumanFragmentLikeClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onLikeClick(view);
  }

  /**
   * Builds a new listener on each call, bound to the given fragment for its whole life.
   */
  public static View.OnClickListener create(HumanFragment fragment) {
    return new HumanFragmentLikeClickListener(fragment);
  }
}
