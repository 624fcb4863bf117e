/*
 * Forwards clicks on the header's follow-all button to the adapter's onAllAttentionClick, passing
 * the clicked view. The constructor is private, so instances come only from newListener.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.view.View;


/**
 * lambda onClick: the header's follow-all button.
 */
final class AllAttentionClickListener implements View.OnClickListener {
  private final MoreAttentionListAdapter adapter;

  private AllAttentionClickListener(MoreAttentionListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener newListener(MoreAttentionListAdapter adapter) {
    return new AllAttentionClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.onAllAttentionClick(view);
  }
}
