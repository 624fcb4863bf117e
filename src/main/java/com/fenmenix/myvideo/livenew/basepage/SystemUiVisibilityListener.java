/*
 * Adapts a View to the system UI visibility listener interface, forwarding each change's flags
 * together with that view to the static BaseActivity.onSystemUiVisibilityChange handler.
 */
package com.fenmenix.myvideo.livenew.basepage;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  private final View view;

  private SystemUiVisibilityListener(View view) {
    this.view = view;
  }

  private static View.OnSystemUiVisibilityChangeListener wrap(View view) {
    return new SystemUiVisibilityListener(view);
  }

  public static View.OnSystemUiVisibilityChangeListener create(View view) {
    return new SystemUiVisibilityListener(view);
  }

  @Override
  public void onSystemUiVisibilityChange(int i) {
    BaseActivity.onSystemUiVisibilityChange(view, i);
  }
}
