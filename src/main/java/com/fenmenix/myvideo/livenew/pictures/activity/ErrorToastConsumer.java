package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action1;

/**
 * RxJava action that casts each value to Throwable for onDetailError. A value of another type
 * throws ClassCastException.
 */
final class ErrorToastConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private ErrorToastConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new ErrorToastConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new ErrorToastConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDetailError((Throwable) value);
  }
}
