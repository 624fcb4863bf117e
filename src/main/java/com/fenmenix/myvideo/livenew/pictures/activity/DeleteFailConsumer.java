package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action1;

/**
 * RxJava action that hands each value, uncast, to the activity's onDeleteCommentError. Each create
 * call returns a new instance.
 */
final class DeleteFailConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private DeleteFailConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new DeleteFailConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new DeleteFailConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDeleteCommentError(value);
  }
}
