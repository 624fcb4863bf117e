package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.d_2;
import rx.j_2;

/**
 * Holds a single like response and replays it to every subscriber.
 */
final class LikeResultEmitter implements d_2.a_2 {
  private final BaseResult result;

  private LikeResultEmitter(BaseResult result) {
    this.result = result;
  }

  public static d_2.a_2 forResult(BaseResult result) {
    return new LikeResultEmitter(result);
  }

  @Override public void m(Object observer) {
    // Each subscription receives the mutual flag and then completion, or an error.
    HumanRepository.emitLikeResult(result, (j_2) observer);
  }
}
