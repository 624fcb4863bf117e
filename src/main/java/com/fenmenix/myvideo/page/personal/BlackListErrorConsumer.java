/*
 * Routes RxJava error values to BlackListActivity.onBlackListError after casting each one to
 * Throwable.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class BlackListErrorConsumer implements Action1 {
    private final BlackListActivity activity;
    private BlackListErrorConsumer(BlackListActivity activity) {
        this.activity = activity;
    }
    private static Action1 of(BlackListActivity activity) {
        return new BlackListErrorConsumer(activity);
    }
    /**
     * Returns a fresh consumer tied to the given activity on every call.
     */
    public static Action1 create(BlackListActivity activity) {
        return new BlackListErrorConsumer(activity);
    }
    @Override
    public void call(Object error) {
        // The held activity is used as given, so a null activity fails here with
        // NullPointerException.
        activity.onBlackListError((Throwable) error);
    }
}
