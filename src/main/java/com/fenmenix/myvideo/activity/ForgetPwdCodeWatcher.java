package com.fenmenix.myvideo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tracks whether the code field of ForgetPwdActivity is filled; the done button is enabled
 * only while phone, code and password all are.
 */
final class ForgetPwdCodeWatcher implements TextWatcher {
    private final ForgetPwdActivity activity;

    ForgetPwdCodeWatcher(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.codeFilled = s.length() > 0;
        activity.doneBtn.setEnabled(activity.usernameFilled && activity.passwordFilled && activity.codeFilled);
    }
}
