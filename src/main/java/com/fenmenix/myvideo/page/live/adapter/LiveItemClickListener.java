/*
 * Adapts a SearchLiveViewHolder to a plain click listener. wrap stores the holder and an int, and
 * each click passes that int and the clicked view unchanged to the holder's onItemClicked, which
 * reads the int as a view type.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.view.View;

final class LiveItemClickListener implements View.OnClickListener {
  private final SearchUserAndLiveAdapter.SearchLiveViewHolder holder;

  private final int position;

  private LiveItemClickListener(SearchUserAndLiveAdapter.SearchLiveViewHolder holder, int position) {
    this.holder = holder;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    holder.onItemClicked(position, view);
  }

  public static View.OnClickListener wrap(SearchUserAndLiveAdapter.SearchLiveViewHolder holder,
      int position) {
    return new LiveItemClickListener(holder, position);
  }
}
