/*
 * Click handler for the confirming button of a dialog: it closes the dialog, then asks
 * SettingMyFavoriteActivity to remove the favourite it was built with.
 */
package com.fenmenix.myvideo.activity;

import android.content.DialogInterface;

import com.fenmenix.myvideo.entity.VideoInfo;

/**
 * Positive button of the remove-favourite dialog: sends the removal.
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    private final SettingMyFavoriteActivity activity;
    private final VideoInfo info;

    ConfirmCancelListener(SettingMyFavoriteActivity activity, VideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is gone before cancelFavorite runs.
        dialog.dismiss();
        activity.cancelFavorite(info);
    }
}
