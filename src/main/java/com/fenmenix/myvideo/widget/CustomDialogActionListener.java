/*
 * Ties a click to a CustomDialog.Builder and one CustomDialog, both captured at creation, and
 * calls the builder's onPositiveClicked with that dialog and the clicked view.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class CustomDialogActionListener implements View.OnClickListener {
    private final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    private CustomDialogActionListener(CustomDialog.Builder builder, CustomDialog customDialog) {
        this.builder = builder;
        this.dialog = customDialog;
    }

    private static View.OnClickListener wrap(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogActionListener(builder, customDialog);
    }

    /**
     * The builder must be non-null, because onClick calls it directly; the dialog is passed
     * through as given.
     */
    public static View.OnClickListener create(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogActionListener(builder, customDialog);
    }

    @Override
    public void onClick(View view) {
        this.builder.onPositiveClicked(this.dialog, view);
    }
}
