/*
 * A click listener that closes the BottomMenuPopup passed to it when it is built, no matter which
 * view was clicked.
 */
package com.fenmenix.myvideo.utils;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * Click listener that dismisses the given popup menu.
 */
final class AndroidUtilsDismissMenuClickListener implements View.OnClickListener{
    final BottomMenuPopup menuWindow;

    AndroidUtilsDismissMenuClickListener(BottomMenuPopup menuPopup) {
        menuWindow = menuPopup;
    }

    @Override
    public void onClick(View v) {
        this.menuWindow.dismiss();
    }
}
