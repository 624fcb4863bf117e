/*
 * Adapts a view click into RegisterActivity.onBackClicked on the activity captured at creation,
 * passing the clicked view.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    private RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(RegisterActivity activity) {
        return new RegisterClickListener(activity);
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(RegisterActivity activity) {
        return new RegisterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
