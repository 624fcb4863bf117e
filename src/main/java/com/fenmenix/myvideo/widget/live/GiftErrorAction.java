/*
 * Shared error callback for the loadBeanStats request; it casts the error to Throwable and passes
 * it to LiveRoomBeanView.ignoreGiftError, which has an empty body.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Action1;

final class GiftErrorAction implements Action1 {
    private static final GiftErrorAction INSTANCE = new GiftErrorAction();

    private GiftErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        LiveRoomBeanView.ignoreGiftError((Throwable) object);
    }
}
