package com.fenmenix.myvideo.livenew.pictures.activity;

import rx.functions.Action1;

/**
 * RxJava action that passes each value, uncast, to the activity's onSendCommentError. Each create
 * call returns a new instance.
 */
final class CommentErrorConsumer implements Action1 {
  private final BaseDetailsActivity activity;

  private CommentErrorConsumer(BaseDetailsActivity activity) {
    this.activity = activity;
  }

  private static Action1 newInstance(BaseDetailsActivity activity) {
    return new CommentErrorConsumer(activity);
  }

  public static Action1 create(BaseDetailsActivity activity) {
    return new CommentErrorConsumer(activity);
  }

  @Override
  public void call(Object value) {
    activity.onSendCommentError(value);
  }
}
