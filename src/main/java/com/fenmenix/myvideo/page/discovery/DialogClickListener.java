/*
 * Dialog button listener that hands both the clicked DialogInterface and the button index to the
 * activity's onBindPhoneConfirm, tying one dialog button to one activity instance.
 */
package com.fenmenix.myvideo.page.discovery;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    private final NewLiveActivityListDetailActivity activity;

    private DialogClickListener(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static DialogInterface.OnClickListener wrap(NewLiveActivityListDetailActivity activity) {
        return new DialogClickListener(activity);
    }

    public static DialogInterface.OnClickListener create(NewLiveActivityListDetailActivity activity) {
        return new DialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the value Android passes for the clicked button or item, and it is forwarded
        // without change.
        activity.onBindPhoneConfirm(dialogInterface, i);
    }
}
