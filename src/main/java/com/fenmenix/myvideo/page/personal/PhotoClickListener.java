package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * Click listener bound to one string value. Each click passes that value and the clicked view to
 * copyToClipboard on PhotoActivity.
 */
final class PhotoClickListener implements View.OnClickListener {
    private final PhotoActivity owner;
    private final String value;

    private PhotoClickListener(PhotoActivity photoActivity, String str) {
        this.owner = photoActivity;
        this.value = str;
    }

    private static View.OnClickListener newInstance(PhotoActivity photoActivity, String str) {
        return new PhotoClickListener(photoActivity, str);
    }

    public static View.OnClickListener create(PhotoActivity photoActivity, String str) {
        return new PhotoClickListener(photoActivity, str);
    }

    @Override
    public void onClick(View view) {
        this.owner.copyToClipboard(this.value, view);
    }
}
