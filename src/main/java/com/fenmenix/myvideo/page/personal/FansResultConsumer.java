/*
 * Delivers each emitted BaseResult to FansActivity.handleFansResult, together with a boolean fixed
 * when the consumer is created.
 */
package com.fenmenix.myvideo.page.personal;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class FansResultConsumer implements Action1 {
    private final FansActivity activity;
    /**
     * Set once per instance, so a consumer built with true passes true on every call.
     */
    private final boolean flag;
    private FansResultConsumer(FansActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
    private static Action1 of(FansActivity activity, boolean flag) {
        return new FansResultConsumer(activity, flag);
    }
    public static Action1 create(FansActivity activity, boolean flag) {
        return new FansResultConsumer(activity, flag);
    }
    @Override
    public void call(Object result) {
        activity.handleFansResult(flag, (BaseResult) result);
    }
}
