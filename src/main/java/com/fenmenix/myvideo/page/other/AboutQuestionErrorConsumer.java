/*
 * Routes each error item from an RxJava stream to the activity's onSubmitError, casting the raw
 * Object to Throwable first. A non-Throwable item fails with ClassCastException before the
 * activity is reached.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class AboutQuestionErrorConsumer implements Action1 {
    /**
     * This is a strong reference, so the activity stays reachable for as long as a subscription
     * holds this consumer.
     */
    private final AboutQuestionActivity activity;

    private AboutQuestionErrorConsumer(AboutQuestionActivity activity) {
        this.activity = activity;
    }

    private static Action1 bind(AboutQuestionActivity activity) {
        return new AboutQuestionErrorConsumer(activity);
    }

    public static Action1 create(AboutQuestionActivity activity) {
        return new AboutQuestionErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        this.activity.onSubmitError((Throwable) throwable);
    }
}
