/*
 * Click listener for one grid image slot; it passes the click to its GridTrackHolder's
 * onImageClick, which reads the image's tags.
 */
package com.fenmenix.myvideo.livenew.nearby.track.holder;

import android.view.View;

final class GridImageClickListener implements View.OnClickListener {

  private final GridTrackHolder owner;

  private GridImageClickListener(GridTrackHolder owner) {
    this.owner = owner;
  }

  private static View.OnClickListener wrapInstance(GridTrackHolder holder) {
    return new GridImageClickListener(holder);
  }

  public static View.OnClickListener wrap(GridTrackHolder holder) {
    return new GridImageClickListener(holder);
  }

  @Override
  public void onClick(View v) {
    owner.onImageClick(v);
  }

}
