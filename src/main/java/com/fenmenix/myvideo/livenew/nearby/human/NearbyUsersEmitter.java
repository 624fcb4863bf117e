/*
 * OnSubscribe holding one BaseResult; each subscription passes that result and the subscriber to
 * HumanRepository.emitNearbyUsers, which emits the user list, a null list, or an error.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.Observable;
import rx.Subscriber;

final class NearbyUsersEmitter implements Observable.OnSubscribe {
  private final BaseResult result;

  private NearbyUsersEmitter(BaseResult result) {
    this.result = result;
  }

  public static Observable.OnSubscribe forResult(BaseResult result) {
    return new NearbyUsersEmitter(result);
  }

  @Override public void call(Object observer) {
    HumanRepository.emitNearbyUsers(result, (Subscriber) observer);
  }
}
