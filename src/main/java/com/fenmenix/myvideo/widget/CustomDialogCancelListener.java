/*
 * Ties a negative-button click to the dialog instance captured at creation, so the handler acts on
 * the dialog this listener was built with.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

/**
 * Calls the builder's onNegativeClicked, followed by the dialog
 * and the clicked view.
 */
final class CustomDialogCancelListener implements View.OnClickListener {
    private final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    private CustomDialogCancelListener(CustomDialog.Builder builder, CustomDialog customDialog) {
        this.builder = builder;
        this.dialog = customDialog;
    }

    private static View.OnClickListener wrap(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogCancelListener(builder, customDialog);
    }

    /**
     * Each call returns a fresh listener; the builder must be non-null, because onClick calls it
     * directly.
     */
    public static View.OnClickListener create(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogCancelListener(builder, customDialog);
    }

    @Override
    public void onClick(View view) {
        this.builder.onNegativeClicked(this.dialog, view);
    }
}
