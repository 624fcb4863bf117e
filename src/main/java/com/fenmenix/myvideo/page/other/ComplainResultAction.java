/*
 * RxJava success callback bound to one ComplainActivity and built through of(). call casts the
 * emitted value to BaseResult and passes it to onSubmitSuccess; a value of any other type fails
 * the cast with ClassCastException.
 */
package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

final class ComplainResultAction implements rx.functions.Action1 {
    private final ComplainActivity activity;

    private ComplainResultAction(ComplainActivity activity) {
        this.activity = activity;
    }

    private static rx.functions.Action1 create(ComplainActivity activity) {
        return new ComplainResultAction(activity);
    }

    public static rx.functions.Action1 of(ComplainActivity activity) {
        return new ComplainResultAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onSubmitSuccess((BaseResult) o);
    }

}
