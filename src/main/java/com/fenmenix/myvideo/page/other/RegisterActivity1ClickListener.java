package com.fenmenix.myvideo.page.other;

import android.view.View;


/**
 * Click listener that routes every click, with the clicked view, to RegisterActivity1.onBackClicked
 * and keeps the activity referenced while registered.
 */
final class RegisterActivity1ClickListener implements View.OnClickListener {
    private final RegisterActivity1 activity;

    private RegisterActivity1ClickListener(RegisterActivity1 registerActivity1) {
        this.activity = registerActivity1;
    }

    private static View.OnClickListener newInstance(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ClickListener(registerActivity1);
    }

    public static View.OnClickListener create(RegisterActivity1 registerActivity1) {
        return new RegisterActivity1ClickListener(registerActivity1);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
