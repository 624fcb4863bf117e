/*
 * Routes RxJava error values to FansActivity.showError after casting each one to Throwable.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class FansErrorConsumer implements Action1 {
    private final FansActivity activity;
    private FansErrorConsumer(FansActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(FansActivity activity) {
        return new FansErrorConsumer(activity);
    }
    /**
     * Creates a new consumer on every call, bound to the given activity.
     */
    public static Action1 create(FansActivity activity) {
        return new FansErrorConsumer(activity);
    }
    @Override
    public void call(Object error) {
        // A value that is not a Throwable fails the cast with ClassCastException.
        activity.showError((Throwable) error);
    }
}
