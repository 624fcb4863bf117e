/*
 * Sends clicks on a like-list row, with the clicked view, to the owning ItemViewHolder's
 * onItemClick. Instances come from newListener because the constructor is private.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;


/**
 * lambda onClick
 */
final class LikeItemClickListener implements View.OnClickListener {
  private final LikeListAdapter.ItemViewHolder owner;

  private LikeItemClickListener(LikeListAdapter.ItemViewHolder owner) {
    this.owner = owner;
  }

  private static View.OnClickListener makeListener(LikeListAdapter.ItemViewHolder owner) {
    return new LikeItemClickListener(owner);
  }

  public static View.OnClickListener newListener(LikeListAdapter.ItemViewHolder owner) {
    return new LikeItemClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onItemClick(view);
  }
}
