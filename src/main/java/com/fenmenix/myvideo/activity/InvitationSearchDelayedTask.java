/*
 * Runnable that gives the InvitationSearchActivity search box focus and then asks the input method
 * to show the keyboard for it.
 */
package com.fenmenix.myvideo.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs shortly after InvitationSearchActivity opens: focuses the search box and shows the
 * keyboard.
 */
final class InvitationSearchDelayedTask implements Runnable {
    private final InvitationSearchActivity activity;

    InvitationSearchDelayedTask(InvitationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput works on the view that holds focus.
        activity.searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case only the focus is set.
        if (imm != null) {
            imm.showSoftInput(activity.searchEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
