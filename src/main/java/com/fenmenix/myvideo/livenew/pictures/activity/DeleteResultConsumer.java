/*
 * RxJava action that casts each value to BaseResult and hands it to the activity's
 * onDeleteVideoResult, so a value of another type throws ClassCastException. Each create call
 * builds a new instance.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class DeleteResultConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private DeleteResultConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new DeleteResultConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new DeleteResultConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDeleteVideoResult((BaseResult) value);
  }
}
