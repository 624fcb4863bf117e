/*
 * RxJava success callback bound to one MainPageActivity; it casts each emitted item to
 * NewBaseResult and passes it to handleUserInfoResult, so any other item type throws
 * ClassCastException.
 */
package com.fenmenix.myvideo.livenew;

import com.fenmenix.myvideo.entity.NewBaseResult;

final class MainPageResultAction implements rx.functions.Action1 {
  private final MainPageActivity activity;

  private MainPageResultAction(MainPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object result) {
    activity.handleUserInfoResult((NewBaseResult) result);
  }

  public static rx.functions.Action1 create(MainPageActivity activity) {
    return new MainPageResultAction(activity);
  }
}
