/*
 * Stateless error callback: create always returns one shared instance, which passes each Throwable
 * to the static onBigAnimError.
 */
package com.fenmenix.myvideo.widget;


import rx.functions.Action1;

final class LiveRoomControlViewBigAnimErrorAction implements Action1 {
    private static final LiveRoomControlViewBigAnimErrorAction instance = new LiveRoomControlViewBigAnimErrorAction();

    private LiveRoomControlViewBigAnimErrorAction() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        // No view reference is held, because the handler is static.
        LiveRoomControlView.onBigAnimError((Throwable) value);
    }
}
