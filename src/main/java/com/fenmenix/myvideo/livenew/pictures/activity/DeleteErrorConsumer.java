/*
 * RxJava action that casts each value to Throwable and passes it to the activity's
 * onDeleteVideoError; a value of another type throws ClassCastException. Each create call returns
 * a new instance.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action1;

final class DeleteErrorConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private DeleteErrorConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new DeleteErrorConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new DeleteErrorConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDeleteVideoError((Throwable) value);
  }
}
