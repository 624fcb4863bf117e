/*
 * Forwards toolbar navigation clicks to the fragment's closeActivity, which finishes the host
 * activity.
 */
package com.fenmenix.myvideo.privatechat.personal;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
  private final PrivateChatListFragment fragment;

  private NavigationClickListener(PrivateChatListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment; initView uses it for the
   * toolbar's left button.
   */
  public static View.OnClickListener create(PrivateChatListFragment fragment) {
    return new NavigationClickListener(fragment);
  }

  @Override public void onClick(View view) {
    fragment.closeActivity(view);
  }
}
