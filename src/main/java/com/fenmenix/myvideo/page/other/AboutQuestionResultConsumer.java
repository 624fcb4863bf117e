/*
 * Passes each emitted item to the activity's onSubmitSuccess after casting it to BaseResult. An
 * item of another type fails with ClassCastException before the activity sees it.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class AboutQuestionResultConsumer implements Action1 {
    private final AboutQuestionActivity activity;

    private AboutQuestionResultConsumer(AboutQuestionActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(AboutQuestionActivity activity) {
        return new AboutQuestionResultConsumer(activity);
    }

    /**
     * Each call builds a new consumer bound to the given activity; no instance is shared between
     * callers.
     */
    public static Action1 create(AboutQuestionActivity activity) {
        return new AboutQuestionResultConsumer(activity);
    }

    @Override
    public void call(Object result) {
        this.activity.onSubmitSuccess((BaseResult) result);
    }
}
