package com.fenmenix.myvideo.livenew.nearby.human;

import com.fenmenix.myvideo.livenew.nearby.entity.HumanEntity;

import rx.functions.Action1;

/**
 * Carries the fragment and the entity being liked, so each like needs its own instance.
 */
final class LikeToggleAction implements Action1 {
  private final HumanFragment$1 fragment;
  private final HumanEntity entity;

  private LikeToggleAction(HumanFragment$1 fragment, HumanEntity entity) {
    this.fragment = fragment;
    this.entity = entity;
  }

  @Override public void call(Object value) {
    // The emitted value must be a Boolean; it is passed on with the fragment and entity.
    fragment.onLikeConfirmed(entity, (Boolean) value);
  }

  public static Action1 of(HumanFragment$1 fragment, HumanEntity entity) {
    return new LikeToggleAction(fragment, entity);
  }
}
