/*
 * Shared error callback: create always returns the single static instance, which passes each
 * Throwable to the static onLiveDataError.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlViewLiveDataErrorAction implements Action1 {
    private static final LiveRoomControlViewLiveDataErrorAction instance = new LiveRoomControlViewLiveDataErrorAction();

    private LiveRoomControlViewLiveDataErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // It holds no view, so one instance can serve every subscription.
        LiveRoomControlView.onLiveDataError((Throwable) value);
    }
}
