/*
 * RxJava success callback that casts each item to BaseResult and passes it, with the clear flag
 * fixed at creation, to onListResult; MessageErrorHandler sends failures to onListError.
 */
package com.fenmenix.myvideo.page.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class MessageResultHandler implements Action1 {
    private final MessageActivity activity;
    private final boolean clear;

    private MessageResultHandler(MessageActivity activity, boolean clear) {
        this.activity = activity;
        this.clear = clear;
    }

    private static Action1 of(MessageActivity activity, boolean clear) {
        return new MessageResultHandler(activity, clear);
    }

    public static Action1 create(MessageActivity activity, boolean clear) {
        return new MessageResultHandler(activity, clear);
    }

    @Override
    public void call(Object result) {
        // The flag comes first here too, so all four message handlers share the (clear, payload)
        // argument order.
        this.activity.onListResult(this.clear, (BaseResult) result);
    }
}
