/*
 * Turns a click into a call to the wrapped HumanFragment's onGuideClick and passes the clicked
 * view along.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.view.View;

final class HumanFragmentViewClickListener implements View.OnClickListener {
  private final HumanFragment fragment;

  private HumanFragmentViewClickListener(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener createInstance(HumanFragment fragment) {
    return new HumanFragmentViewClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onGuideClick(view);
  }

  /**
   * Builds a new listener on each call, bound to the given fragment for its whole life.
   */
  public static View.OnClickListener create(HumanFragment fragment) {
    return new HumanFragmentViewClickListener(fragment);
  }
}
