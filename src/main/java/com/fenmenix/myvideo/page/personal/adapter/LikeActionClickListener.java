/*
 * Routes clicks from a like-list row, with the clicked view, to that row's
 * ItemViewHolder.onAttentionClick. newListener creates one per holder because the constructor is
 * private.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;


/**
 * lambda onClick
 */
final class LikeActionClickListener implements View.OnClickListener {
  private final LikeListAdapter.ItemViewHolder owner;

  private LikeActionClickListener(LikeListAdapter.ItemViewHolder owner) {
    this.owner = owner;
  }

  private static View.OnClickListener makeListener(LikeListAdapter.ItemViewHolder owner) {
    return new LikeActionClickListener(owner);
  }

  public static View.OnClickListener newListener(LikeListAdapter.ItemViewHolder owner) {
    return new LikeActionClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onAttentionClick(view);
  }
}
