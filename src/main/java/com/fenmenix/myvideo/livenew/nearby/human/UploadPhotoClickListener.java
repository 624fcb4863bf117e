/*
 * Click listener bound to one UploadPhotoActivity; each click and its view are forwarded to the
 * activity's onAddPictureClick, so the handling stays in the activity.
 */
package com.fenmenix.myvideo.livenew.nearby.human;

import android.view.View;

final class UploadPhotoClickListener implements View.OnClickListener {
  private final UploadPhotoActivity activity;

  private UploadPhotoClickListener(UploadPhotoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.onAddPictureClick(v);
  }

  public static View.OnClickListener of(UploadPhotoActivity activity) {
    return new UploadPhotoClickListener(activity);
  }
}
