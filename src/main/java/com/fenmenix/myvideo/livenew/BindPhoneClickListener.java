/*
 * Forwards the positive-button click of the bind-phone dialog to
 * MainPageActivity.onBindPhoneClick, which opens phone binding and then dismisses the dialog;
 * create() wraps the activity that receives the callback.
 */
package com.fenmenix.myvideo.livenew;

import android.content.DialogInterface;

final class BindPhoneClickListener implements DialogInterface.OnClickListener {
    private final MainPageActivity activity;

    private BindPhoneClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener newInstance(MainPageActivity root) {
        return new BindPhoneClickListener(root);
    }

    public static DialogInterface.OnClickListener create(MainPageActivity root) {
        return new BindPhoneClickListener(root);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onBindPhoneClick(dialog, which);
    }
}
