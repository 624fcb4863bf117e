package com.fenmenix.myvideo.utils;

import android.view.View;

import com.fenmenix.myvideo.widget.BottomMenuPopup;

/**
 * Click listener that dismisses the given popup menu.
 */
final class AndroidUtils$1 implements View.OnClickListener{
    final BottomMenuPopup val$menuWindow;

    AndroidUtils$1(BottomMenuPopup menuPopup) {
        val$menuWindow = menuPopup;
    }

    @Override
    public void onClick(View v) {
        this.val$menuWindow.dismiss();
    }
}
