package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;

import rx.functions.Action1;

/**
 * Carries the swipe listener and the entity being liked, so each like needs its own instance.
 */
final class LikeToggleAction implements Action1 {
  private final HumanFragmentSwipeListener listener;
  private final HumanEntity entity;

  private LikeToggleAction(HumanFragmentSwipeListener listener, HumanEntity entity) {
    this.listener = listener;
    this.entity = entity;
  }

  @Override public void call(Object value) {
    // The emitted value must be a Boolean; it is passed on with the entity to the swipe listener.
    listener.onLikeConfirmed(entity, (Boolean) value);
  }

  public static Action1 of(HumanFragmentSwipeListener listener, HumanEntity entity) {
    return new LikeToggleAction(listener, entity);
  }
}
