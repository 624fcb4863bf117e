/*
 * Shared error callback: create always returns the single static instance, which passes each
 * Throwable to the static onPaySuccessError.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlViewPaySuccessErrorAction implements Action1 {
    private static final LiveRoomControlViewPaySuccessErrorAction instance = new LiveRoomControlViewPaySuccessErrorAction();

    private LiveRoomControlViewPaySuccessErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // It holds no view, so one instance can serve every subscription.
        LiveRoomControlView.onPaySuccessError((Throwable) value);
    }
}
