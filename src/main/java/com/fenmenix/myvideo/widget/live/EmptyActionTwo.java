/*
 * Shared Action0 that calls LiveRoomBeanView.noOpStep, an empty method; loadAllBeans attaches it
 * with doOnTerminate, so termination of that request does nothing extra.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Action0;

final class EmptyActionTwo implements Action0 {
    private static final EmptyActionTwo INSTANCE = new EmptyActionTwo();

    private EmptyActionTwo() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        LiveRoomBeanView.noOpStep();
    }
}
