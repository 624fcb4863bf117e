/*
 * Shared Action0 that calls LiveRoomBeanView.noOpTick, an empty method; loadBeanStats attaches it
 * with doOnTerminate, so termination of that request does nothing extra.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Action0;

final class EmptyActionOne implements Action0 {
    private static final EmptyActionOne INSTANCE = new EmptyActionOne();

    private EmptyActionOne() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LiveRoomBeanView.noOpTick();
    }
}
