/*
 * Routes clicks to BottomDialog.onItemClick with the position captured when the listener was
 * built.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class BottomDialogItemClickListener implements View.OnClickListener {
    private final BottomDialog bottomDialog;
    private final int position;

    private BottomDialogItemClickListener(BottomDialog bottomDialog, int i) {
        this.bottomDialog = bottomDialog;
        this.position = i;
    }

    private static View.OnClickListener wrap(BottomDialog bottomDialog, int i) {
        return new BottomDialogItemClickListener(bottomDialog, i);
    }

    public static View.OnClickListener create(BottomDialog bottomDialog, int i) {
        return new BottomDialogItemClickListener(bottomDialog, i);
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at creation, so a listener built with 2 always reports 2,
        // whichever view it is attached to.
        this.bottomDialog.onItemClick(this.position, view);
    }
}
