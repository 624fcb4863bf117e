/*
 * OnSubscribe holding one BaseResult; on each subscription it passes that result and the
 * subscriber to HumanRepository.emitLikeResult, which emits the mutual-like flag or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;
import rx.Subscriber;

final class LikeResultEmitter implements Observable.OnSubscribe {
  private final BaseResult result;

  private LikeResultEmitter(BaseResult result) {
    this.result = result;
  }

  public static Observable.OnSubscribe forResult(BaseResult result) {
    return new LikeResultEmitter(result);
  }

  @Override public void call(Object observer) {
    HumanRepository.emitLikeResult(result, (Subscriber) observer);
  }
}
