/*
 * Show listener that holds a view and, when the dialog appears, hands it to
 * LiveDialogs.slideInView, which animates it upward into place. It is built only through
 * createShowListener.
 */
package com.fenmenix.myvideo.widget;

import android.content.DialogInterface;
import android.view.View;

final class SlideInShowListener implements DialogInterface.OnShowListener {

    private final View view;

    private SlideInShowListener(View view) {
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        LiveDialogs.slideInView(view, dialogInterface);
    }


    public static DialogInterface.OnShowListener createShowListener(View view) {
        return new SlideInShowListener(view);
    }
}
