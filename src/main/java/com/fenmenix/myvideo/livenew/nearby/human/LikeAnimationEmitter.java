/*
 * OnSubscribe that hands each new subscriber to the dialog through setListener, so the dialog
 * decides what to emit and when; each emitter is tied to one dialog.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import rx.Observable;
import rx.Subscriber;

final class LikeAnimationEmitter implements Observable.OnSubscribe {
  private final LikeAnimationDialog dialog;

  private LikeAnimationEmitter(LikeAnimationDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void call(Object subscriber) {
    dialog.setListener((Subscriber) subscriber);
  }

  public static Observable.OnSubscribe of(LikeAnimationDialog dialog) {
    return new LikeAnimationEmitter(dialog);
  }
}
