package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * Click listener bound to one string value. Each click passes that value and the clicked view to
 * copyToClipboard on PhotoActivity.
 */
final class PhotoClickListener implements View.OnClickListener {
    private final PhotoActivity owner;
    private final String value;

    private PhotoClickListener(PhotoActivity photoActivity, String path) {
        this.owner = photoActivity;
        this.value = path;
    }

    private static View.OnClickListener newInstance(PhotoActivity photoActivity, String path) {
        return new PhotoClickListener(photoActivity, path);
    }

    public static View.OnClickListener create(PhotoActivity photoActivity, String path) {
        return new PhotoClickListener(photoActivity, path);
    }

    @Override
    public void onClick(View view) {
        this.owner.copyToClipboard(this.value, view);
    }
}
