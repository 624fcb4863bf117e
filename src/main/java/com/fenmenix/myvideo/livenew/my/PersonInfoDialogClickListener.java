/*
 * Dialog button listener bound to one PersonInfoPageActivity: onClick passes the dialog and the
 * clicked button value unchanged to the activity's onBindMobileConfirm. of builds a new instance
 * per call, so the activity stays referenced for as long as the dialog holds this listener.
 */
package com.fenmenix.myvideo.livenew.my;

import android.content.DialogInterface;

final class PersonInfoDialogClickListener implements DialogInterface.OnClickListener {
    private final PersonInfoPageActivity activity;

    private PersonInfoDialogClickListener(PersonInfoPageActivity personInfoPageActivity) {
        this.activity = personInfoPageActivity;
    }

    private static DialogInterface.OnClickListener createAction(PersonInfoPageActivity personInfoPageActivity) {
        return new PersonInfoDialogClickListener(personInfoPageActivity);
    }

    public static DialogInterface.OnClickListener of(PersonInfoPageActivity personInfoPageActivity) {
        return new PersonInfoDialogClickListener(personInfoPageActivity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onBindMobileConfirm(dialogInterface, i);
    }
}
