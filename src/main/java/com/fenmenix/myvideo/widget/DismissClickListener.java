/*
 * Click listener that closes a dialog by handing it and the tapped view to
 * LiveDialogs.dismissVisitorDialog. The constructor is private, so the static factory is the only
 * way to build one.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    private DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener createDismissListener(Dialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        LiveDialogs.dismissVisitorDialog(dialog, view);
    }
}
