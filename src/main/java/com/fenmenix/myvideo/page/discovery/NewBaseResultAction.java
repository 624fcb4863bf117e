/*
 * Raw RxJava Action1 bound to one activity; each item is cast to NewBaseResult and passed to
 * saveUserInfo on that activity.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.NewBaseResult;

final class NewBaseResultAction implements rx.functions.Action1 {
    private final NewLiveActivityListDetailActivity activity;

    private NewBaseResultAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new NewBaseResultAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new NewBaseResultAction(activity);
    }

    @Override
    public void call(Object baseResult) {
        // An item that is not a NewBaseResult throws ClassCastException here, so saveUserInfo is
        // never reached with it.
        activity.saveUserInfo((NewBaseResult) baseResult);
    }
}
