/*
 * Shared, stateless RxJava error callback that casts what it receives to Throwable and hands it to
 * LiveRoomBeanView.ignoreBeanError, whose body is empty.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Action1;

final class BeanErrorAction implements Action1 {
    private static final BeanErrorAction INSTANCE = new BeanErrorAction();

    private BeanErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        LiveRoomBeanView.ignoreBeanError((Throwable) object);
    }
}
