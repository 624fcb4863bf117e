/*
 * Ties one recommended friend to a click listener. The friend captured at creation goes to the
 * adapter's onFriendClick together with the clicked view, so each row's listener reports its own
 * friend.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;

import com.fenmenix.myvideo.entity.RecommendFriendEntity;


/**
 * lambda onClick
 */
final class FriendFollowClickListener implements View.OnClickListener {
  private final MoreAttentionListAdapter adapter;
  /**
   * Final, so a row rebound to a different friend needs a new listener rather than a reused one.
   */
  private final RecommendFriendEntity.Friend friend;

  private FriendFollowClickListener(MoreAttentionListAdapter adapter, RecommendFriendEntity.Friend friend) {
    this.adapter = adapter;
    this.friend = friend;
  }

  private static View.OnClickListener makeListener(MoreAttentionListAdapter adapter, RecommendFriendEntity.Friend friend) {
    return new FriendFollowClickListener(adapter, friend);
  }

  public static View.OnClickListener newListener(MoreAttentionListAdapter adapter, RecommendFriendEntity.Friend friend) {
    return new FriendFollowClickListener(adapter, friend);
  }

  @Override
  public void onClick(View view) {
    adapter.onFriendClick( friend, view);
  }
}
