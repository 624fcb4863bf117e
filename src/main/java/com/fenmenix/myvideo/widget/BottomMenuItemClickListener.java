/*
 * Routes each click to BottomMenuDialog.onItemClicked with only the clicked view.
 */
package com.fenmenix.myvideo.widget;

import android.view.View;

final class BottomMenuItemClickListener implements View.OnClickListener {
    private final BottomMenuDialog bottomMenuDialog;

    private BottomMenuItemClickListener(BottomMenuDialog bottomMenuDialog) {
        this.bottomMenuDialog = bottomMenuDialog;
    }

    private static View.OnClickListener wrap(BottomMenuDialog bottomMenuDialog) {
        return new BottomMenuItemClickListener(bottomMenuDialog);
    }

    public static View.OnClickListener create(BottomMenuDialog bottomMenuDialog) {
        return new BottomMenuItemClickListener(bottomMenuDialog);
    }

    @Override
    public void onClick(View view) {
        // No index is captured, so the dialog has to tell which item was clicked from the view
        // itself.
        this.bottomMenuDialog.onItemClicked(view);
    }
}
