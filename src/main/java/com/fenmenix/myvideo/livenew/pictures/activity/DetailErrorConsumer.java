/*
 * RxJava action that casts each value to Throwable and passes it to the activity's onDetailError;
 * any other value type throws ClassCastException. Each create call returns a new instance.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action1;

final class DetailErrorConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private DetailErrorConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new DetailErrorConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new DetailErrorConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDetailError((Throwable) value);
  }
}
