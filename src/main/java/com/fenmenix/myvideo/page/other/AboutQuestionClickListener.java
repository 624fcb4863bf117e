/*
 * Adapts a view click into a call to AboutQuestionActivity.onBackClick, passing the clicked view
 * through unchanged.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;

final class AboutQuestionClickListener implements View.OnClickListener {
    /**
     * Captured at creation; the listener keeps this activity reachable for as long as the view
     * holds the listener.
     */
    private final AboutQuestionActivity activity;

    private AboutQuestionClickListener(AboutQuestionActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener bind(AboutQuestionActivity activity) {
        return new AboutQuestionClickListener(activity);
    }

    public static View.OnClickListener create(AboutQuestionActivity activity) {
        return new AboutQuestionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
