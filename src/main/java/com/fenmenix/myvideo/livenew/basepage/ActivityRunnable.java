/*
 * Wraps a BaseActivity in a Runnable whose run calls that activity's runPostedAction, so the call
 * can be handed to anything that takes a Runnable.
 */
package com.fenmenix.myvideo.livenew.basepage;

final class ActivityRunnable implements Runnable {
  private final BaseActivity activity;

  private ActivityRunnable(BaseActivity activity) {
    this.activity = activity;
  }

  private static Runnable of(BaseActivity activity) {
    return new ActivityRunnable(activity);
  }

  public static Runnable create(BaseActivity activity) {
    return new ActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.runPostedAction();

  }
}
