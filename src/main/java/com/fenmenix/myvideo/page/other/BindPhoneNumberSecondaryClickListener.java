/*
 * Forwards each click, with its view, to the activity's onPhoneFocusChange. Nothing here checks
 * which view was clicked, so any view this listener is set on triggers the same call.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class BindPhoneNumberSecondaryClickListener implements View.OnClickListener {
    private final BindPhoneNumberActivity activity;

    private BindPhoneNumberSecondaryClickListener(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }


    private static View.OnClickListener bind(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberSecondaryClickListener(activity);
    }

    public static View.OnClickListener create(BindPhoneNumberActivity activity) {
        return new BindPhoneNumberSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPhoneFocusChange(view);
    }
}
