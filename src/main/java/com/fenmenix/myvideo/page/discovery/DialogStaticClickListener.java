/*
 * Stateless dialog button listener that forwards the dialog and the button index to the static
 * onBindPhoneCancel; since it needs no activity, one instance is shared.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.DialogInterface;

final class DialogStaticClickListener implements DialogInterface.OnClickListener {
    private DialogStaticClickListener() {}
    private static final DialogStaticClickListener INSTANCE = new DialogStaticClickListener();
    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NewLiveActivityListDetailActivity.onBindPhoneCancel(dialogInterface, i);
    }
}
