/*
 * RxJava success callback that casts each emitted item to a raw List and passes it with a fixed
 * clear flag to onSystemListResult on the held MessageActivity.
 */
package com.fenmenix.myvideo.page.live;

import rx.functions.Action1;

import java.util.List;

final class MessageListHandler implements Action1 {
    private final MessageActivity activity;
    private final boolean clear;

    private MessageListHandler(MessageActivity activity, boolean clear) {
        this.activity = activity;
        this.clear = clear;
    }

    private static Action1 of(MessageActivity activity, boolean clear) {
        return new MessageListHandler(activity, clear);
    }

    public static Action1 create(MessageActivity activity, boolean clear) {
        return new MessageListHandler(activity, clear);
    }

    @Override
    public void call(Object obj) {
        // The raw List cast checks only the container type, not its elements; a wrong element type
        // shows up later, where the activity reads them.
        this.activity.onSystemListResult(this.clear, (List) obj);
    }
}
