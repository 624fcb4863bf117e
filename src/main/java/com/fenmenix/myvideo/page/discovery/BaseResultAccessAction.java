/*
 * Raw RxJava Action1 bound to one activity; each emitted item is cast to BaseResult and handed to
 * onJoinSuccess, the same target BaseResultAction uses.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

final class BaseResultAccessAction implements rx.functions.Action1 {
    /**
     * Set once by the constructor; because the constructor is private, create is the only way to
     * build an instance from outside this class.
     */
    private final NewLiveActivityListDetailActivity activity;

    private BaseResultAccessAction(NewLiveActivityListDetailActivity activity) {
        this.activity = activity;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAccessAction(activity);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity) {
        return new BaseResultAccessAction(activity);
    }

    /**
     * The cast BaseResult goes to the activity's onJoinSuccess.
     */
    @Override
    public void call(Object baseResult1) {
        activity.onJoinSuccess((BaseResult) baseResult1);
    }
}
