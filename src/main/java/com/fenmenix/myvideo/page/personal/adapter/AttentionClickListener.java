/*
 * Forwards every click, with the clicked view, to the adapter's onAllAttentionClick. The
 * constructor is private, so other classes get an instance through newListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;


/**
 * lambda onClick
 */
final class AttentionClickListener implements View.OnClickListener {
  private final MoreAttentionListAdapter adapter;

  private AttentionClickListener(MoreAttentionListAdapter adapter) {
    this.adapter = adapter;
  }

  private static View.OnClickListener makeListener(MoreAttentionListAdapter adapter) {
    return new AttentionClickListener(adapter);
  }

  public static View.OnClickListener newListener(MoreAttentionListAdapter adapter) {
    return new AttentionClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.onAllAttentionClick(view);
  }
}
