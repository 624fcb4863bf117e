/*
 * Forwards a dialog button click to PermissionsActivity.onQuitClick, passing the dialog and the
 * button identifier unchanged.
 */
package com.fenmenix.myvideo.page.other;

import android.content.DialogInterface;

final class PermissionsPositiveListener implements DialogInterface.OnClickListener {
    /**
     * Captured at creation; the dialog keeps this activity reachable for as long as it holds the
     * listener.
     */
    private final PermissionsActivity activity;

    private PermissionsPositiveListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    private static DialogInterface.OnClickListener bind(PermissionsActivity activity) {
        return new PermissionsPositiveListener(activity);
    }

    public static DialogInterface.OnClickListener create(PermissionsActivity activity) {
        return new PermissionsPositiveListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onQuitClick(dialogInterface, i);
    }
}
