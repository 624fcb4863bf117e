/*
 * RxJava action that fixes a boolean flag at creation and passes it, with each value cast to
 * BaseResult, to the activity's onFavoriteResult; a value of another type throws
 * ClassCastException.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class BooleanResultConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private final boolean flag;

  private BooleanResultConsumer(BaseDetailsActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  private static Action1 newInstance(BaseDetailsActivity activity, boolean flag) {
    return new BooleanResultConsumer(activity, flag);
  }

  /**
   * Each call returns a new instance holding the given activity and flag, so no state is shared
   * between subscriptions.
   */
  public static Action1 create(BaseDetailsActivity activity, boolean flag) {
    return new BooleanResultConsumer(activity, flag);
  }

  @Override
  public void call(Object value) {
    activity.onFavoriteResult(flag, (BaseResult) value);
  }
}
