/*
 * Click listener that dismisses the given BottomMenus window whenever a view it is attached to is
 * clicked.
 */
package com.fenmenix.myvideo.util;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenus;

final class BottomMenuDismissListener implements View.OnClickListener {
    final BottomMenus menuWindow;

    BottomMenuDismissListener(BottomMenus menuWindow) {
        this.menuWindow = menuWindow;
    }

    @Override
    public void onClick(View v) {
        menuWindow.dismiss();
    }

}
