package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.d_2;
import rx.j_2;

/**
 * Holds a single response and replays it to every subscriber.
 */
final class NearbyUsersEmitter implements d_2.a_2 {
  private final BaseResult result;

  private NearbyUsersEmitter(BaseResult result) {
    this.result = result;
  }

  public static d_2.a_2 forResult(BaseResult result) {
    return new NearbyUsersEmitter(result);
  }

  /**
   * Each subscription emits the list, or null, then completes; or emits an error.
   */
  @Override public void m(Object observer) {
    HumanRepository.emitNearbyUsers(result, (j_2) observer);
  }
}
