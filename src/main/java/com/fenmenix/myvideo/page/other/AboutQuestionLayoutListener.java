package com.fenmenix.myvideo.page.other;

import android.view.ViewTreeObserver;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Global layout listener that calls AboutQuestionActivity.onLayoutChanged on every layout pass of
 * its tree; it keeps firing until removed from the ViewTreeObserver.
 */
final class AboutQuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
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
    @LambdaForm$Hidden
    public void onGlobalLayout() {
        this.activity.onLayoutChanged();
    }
}
