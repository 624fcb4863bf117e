/*
 * RxJava action that casts each value to BaseResult and passes it to the activity's
 * handleDetailResult; any other value type throws ClassCastException. Each create call returns a
 * new instance.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class DetailResultConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private DetailResultConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new DetailResultConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new DetailResultConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.handleDetailResult((BaseResult) value);
  }
}
