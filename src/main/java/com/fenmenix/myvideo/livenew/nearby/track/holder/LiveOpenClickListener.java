/*
 * A single shared, stateless click listener that opens the live room for the entity tagged on the
 * clicked view.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.view.View;

final class LiveOpenClickListener implements View.OnClickListener {

  private static final LiveOpenClickListener instance = new LiveOpenClickListener();

  private LiveOpenClickListener() {
  }

  public static View.OnClickListener instance() {
    return instance;
  }

  @Override
  public void onClick(View v) {
    LiveTrackHolder.openLiveRoom(v);
  }

}
