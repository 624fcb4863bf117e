/*
 * Turns a click into a call to the wrapped HumanFragment's onDislikeClick and passes the clicked
 * view along.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.view.View;

final class HumanFragmentDislikeClickListener implements View.OnClickListener {
  private final HumanFragment fragment;

  private HumanFragmentDislikeClickListener(HumanFragment fragment) {
    this.fragment = fragment;
  }

  private static View.OnClickListener createInstance(HumanFragment fragment) {
    return new HumanFragmentDislikeClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onDislikeClick(view);
  }

  /**
   * Builds a new listener on each call, bound to the given fragment for its whole life.
   */
  public static View.OnClickListener create(HumanFragment fragment) {
    return new HumanFragmentDislikeClickListener(fragment);
  }
}
