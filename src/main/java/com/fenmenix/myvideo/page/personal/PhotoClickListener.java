package com.fenmenix.myvideo.page.personal;

import android.view.View;

/**
 * Click listener bound to one string value. Each click passes that value and the clicked view to
 * onItemClick on PhotoActivity$2.
 */
final class PhotoClickListener implements View.OnClickListener {
    private final PhotoActivity$2 owner;
    private final String value;

    private PhotoClickListener(PhotoActivity$2 photoActivity$2, String str) {
        this.owner = photoActivity$2;
        this.value = str;
    }

    private static View.OnClickListener newInstance(PhotoActivity$2 photoActivity$2, String str) {
        return new PhotoClickListener(photoActivity$2, str);
    }

    public static View.OnClickListener create(PhotoActivity$2 photoActivity$2, String str) {
        return new PhotoClickListener(photoActivity$2, str);
    }

    @Override
    public void onClick(View view) {
        this.owner.onItemClick(this.value, view);
    }
}
