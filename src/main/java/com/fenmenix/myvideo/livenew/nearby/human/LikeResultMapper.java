/*
 * Shared, stateless flatMap function for likeUser: it casts each server response to BaseResult and
 * turns it into an Observable through HumanRepository.toLikeObservable.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class LikeResultMapper implements Func1 {
  private static final LikeResultMapper INSTANCE = new LikeResultMapper();

  private LikeResultMapper() {
  }

  @Override public Object call(Object result) {
    return HumanRepository.toLikeObservable((BaseResult) result);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
