/*
 * Adapts a UserItemViewHolder to a plain click listener: wrap stores the holder, and each click
 * forwards the clicked view to the holder's onAttentionClicked.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

final class UserAttentionClickListener implements View.OnClickListener {
  private final SearchUserAndLiveAdapter.UserItemViewHolder holder;

  private UserAttentionClickListener(SearchUserAndLiveAdapter.UserItemViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.onAttentionClicked(view);
  }

  public static View.OnClickListener wrap(SearchUserAndLiveAdapter.UserItemViewHolder holder) {
    return new UserAttentionClickListener(holder);
  }
}
