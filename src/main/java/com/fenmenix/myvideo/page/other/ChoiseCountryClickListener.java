/*
 * Hands each click, with its view, to the activity's onBackClicked. The listener itself holds only
 * that activity reference.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class ChoiseCountryClickListener implements View.OnClickListener {
    private final ChoiseCountryActivity activity;

    private ChoiseCountryClickListener(ChoiseCountryActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(ChoiseCountryActivity activity) {
        return new ChoiseCountryClickListener(activity);
    }

    /**
     * Returns a new listener on every call, so views set up separately get distinct instances.
     */
    public static View.OnClickListener create(ChoiseCountryActivity activity) {
        return new ChoiseCountryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
