/*
 * Relays every global-layout pass of a view tree to AboutQuestionActivity.onLayoutChanged, keeping
 * no state beyond the one activity fixed at construction.
 */
package com.fenmenix.myvideo.page.other;

import android.view.ViewTreeObserver;


final class AboutQuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Final, so one listener serves one activity, and registering it keeps that activity reachable
     * until the observer drops the listener.
     */
    private final AboutQuestionActivity activity;

    private AboutQuestionLayoutListener(AboutQuestionActivity aboutQuestionActivity) {
        this.activity = aboutQuestionActivity;
    }

    private static ViewTreeObserver.OnGlobalLayoutListener newInstance(AboutQuestionActivity aboutQuestionActivity) {
        return new AboutQuestionLayoutListener(aboutQuestionActivity);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(AboutQuestionActivity aboutQuestionActivity) {
        return new AboutQuestionLayoutListener(aboutQuestionActivity);
    }

    @Override
    public void onGlobalLayout() {
        this.activity.onLayoutChanged();
    }
}
