/*
 * Click listener for a replay picture; it passes the click to its PlaybackTrackHolder's
 * openReplay, which reads the entity tagged on the view.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.view.View;

final class PlaybackClickListener implements View.OnClickListener {

  private final PlaybackTrackHolder owner;

  private PlaybackClickListener(PlaybackTrackHolder owner) {
    this.owner = owner;
  }

  private static View.OnClickListener wrapInstance(PlaybackTrackHolder holder) {
    return new PlaybackClickListener(holder);
  }

  public static View.OnClickListener wrap(PlaybackTrackHolder holder) {
    return new PlaybackClickListener(holder);
  }

  @Override
  public void onClick(View v) {
    owner.openReplay(v);
  }

}
