/*
 * Action1 bound to one WelcomeActivity. Each call casts the emitted value to BaseResult and hands
 * it to that activity's saveOpenScreenConfig. uploadDeviceInfo uses it as the success callback.
 */
package com.fenmenix.myvideo.page;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ConfigResultAction implements Action1 {
  private final WelcomeActivity activity;

  private ConfigResultAction(WelcomeActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstancePrivate(WelcomeActivity activity) {
    return new ConfigResultAction(activity);
  }

  public static Action1 newInstance(WelcomeActivity activity) {
    return newInstancePrivate(activity);
  }

  @Override
  public void call(Object arg0) {
    activity.saveOpenScreenConfig((BaseResult) arg0);
  }
}
