/*
 * Routes each click to the captured BottomMenuDialog's onExitClick, passing along the clicked
 * view.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class BottomMenuCancelListener implements View.OnClickListener {
    private final BottomMenuDialog bottomMenuDialog;

    private BottomMenuCancelListener(BottomMenuDialog bottomMenuDialog) {
        this.bottomMenuDialog = bottomMenuDialog;
    }

    private static View.OnClickListener wrap(BottomMenuDialog bottomMenuDialog) {
        return new BottomMenuCancelListener(bottomMenuDialog);
    }

    /**
     * Each call builds a new listener; the dialog is stored as given and called directly on every
     * click.
     */
    public static View.OnClickListener create(BottomMenuDialog bottomMenuDialog) {
        return new BottomMenuCancelListener(bottomMenuDialog);
    }

    @Override
    public void onClick(View view) {
        this.bottomMenuDialog.onExitClick(view);
    }
}
