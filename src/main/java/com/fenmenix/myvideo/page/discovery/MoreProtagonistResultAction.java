/*
 * The success half of the pair with MoreProtagonistErrorAction. call() casts the value it receives
 * to BaseResult and passes it, with the activity and the stored boolean, to the static
 * MoreProtagonistActivity.deliverLoadSuccess.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

final class MoreProtagonistResultAction implements Action1 {
    private final MoreProtagonistActivity activity;
    /**
     * Passed unchanged to deliverLoadSuccess, in the same way as the flag in
     * MoreProtagonistErrorAction.
     */
    private final boolean flag;

    private MoreProtagonistResultAction(MoreProtagonistActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    private static Action1 createInternal(MoreProtagonistActivity activity, boolean flag) {
        return new MoreProtagonistResultAction(activity, flag);
    }

    public static Action1 create(MoreProtagonistActivity activity, boolean flag) {
        return createInternal(activity, flag);
    }

    @Override
    public void call(Object result) {
        // A value that is not a BaseResult throws ClassCastException here.
        MoreProtagonistActivity.deliverLoadSuccess(activity, flag, (BaseResult) result);
    }
}
