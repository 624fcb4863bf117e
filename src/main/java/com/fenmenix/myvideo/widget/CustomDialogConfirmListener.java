package com.fenmenix.myvideo.widget;

import android.view.View;

/**
 * Routes to the builder's onPositiveClicked. The builder and dialog should come from the same build
 * so the handler acts on the right dialog.
 */
final class CustomDialogConfirmListener implements View.OnClickListener {
    private final CustomDialog.Builder builder;
    private final CustomDialog dialog;

    private CustomDialogConfirmListener(CustomDialog.Builder builder, CustomDialog customDialog) {
        this.builder = builder;
        this.dialog = customDialog;
    }

    private static View.OnClickListener wrap(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogConfirmListener(builder, customDialog);
    }

    public static View.OnClickListener create(CustomDialog.Builder builder, CustomDialog customDialog) {
        return new CustomDialogConfirmListener(builder, customDialog);
    }

    @Override
    public void onClick(View view) {
        this.builder.onPositiveClicked(this.dialog, view);
    }
}
