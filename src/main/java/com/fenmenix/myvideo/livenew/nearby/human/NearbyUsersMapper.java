/*
 * Shared, stateless flatMap function for loadNearbyUsers: it casts each response to BaseResult and
 * wraps it through HumanRepository.toNearbyObservable.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Func1;

final class NearbyUsersMapper implements Func1 {
  private static final NearbyUsersMapper INSTANCE = new NearbyUsersMapper();

  private NearbyUsersMapper() {
  }

  @Override public Object call(Object result) {
    return HumanRepository.toNearbyObservable((BaseResult) result);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
