/*
 * Captures a row position when created and reports it, with the clicked view, to the adapter's
 * onAttentionClick. Because the position is fixed, the listener must be rebuilt whenever its row
 * is bound to another position.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;


/**
 * lambda onClick
 */
final class PositionClickListener implements View.OnClickListener {
  private final MoreAttentionListAdapter adapter;
  private final int position;

  private PositionClickListener(MoreAttentionListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  private static View.OnClickListener makeListener(MoreAttentionListAdapter adapter, int position) {
    return new PositionClickListener(adapter, position);
  }

  public static View.OnClickListener newListener(MoreAttentionListAdapter adapter, int position) {
    return new PositionClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    adapter.onAttentionClick(position, view);
  }
}
