/*
 * Click listener bound to one PictureActivity that forwards every click, with the clicked view, to
 * the activity's onCloseClick. Because the constructor is private, create is the public way to
 * build one.
 */
package com.fenmenix.myvideo.livenew.nearby.track;

import android.view.View;

final class PictureViewClickListener implements View.OnClickListener {
    private final PictureActivity activity;

    private PictureViewClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener wrap(PictureActivity activity) {
        return new PictureViewClickListener(activity);
    }

    public static View.OnClickListener create(PictureActivity activity) {
        return new PictureViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCloseClick(view);
    }
}
