/*
 * Stateless dialog key listener that asks the static PermissionsActivity.isBackKey whether to
 * consume each key event.
 */
package com.fenmenix.myvideo.page.other;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PermissionsKeyListener implements DialogInterface.OnKeyListener {
    private static final PermissionsKeyListener instance = new PermissionsKeyListener();

    private PermissionsKeyListener() {
    }

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Android treats true as the key being handled, so the dialog then skips its default
        // handling of that key.
        return PermissionsActivity.isBackKey(dialogInterface, i, keyEvent);
    }
}
