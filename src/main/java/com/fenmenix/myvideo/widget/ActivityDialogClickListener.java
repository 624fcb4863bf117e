/*
 * Click listener that holds an activity, a title string and a dialog, all fixed when newInstance
 * builds it. Each click passes all three, plus the clicked view, to
 * LiveDialogs.startCertification. None of the values is checked, so whatever was given, null
 * included, reaches that call.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class ActivityDialogClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String title;
    private final Dialog dialog;

    private ActivityDialogClickListener(Activity activity, String title, Dialog dialog) {
        this.activity = activity;
        this.title = title;
        this.dialog = dialog;
    }

    private static View.OnClickListener create(Activity activity, String title, Dialog dialog) {
        return new ActivityDialogClickListener(activity, title, dialog);
    }

    public static View.OnClickListener newInstance(Activity activity, String title, Dialog dialog) {
        return new ActivityDialogClickListener(activity, title, dialog);
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.startCertification(this.activity, this.title, this.dialog, view);
    }
}
