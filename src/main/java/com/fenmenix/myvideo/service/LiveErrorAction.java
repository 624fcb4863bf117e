/*
 * Stateless shared error callback for room-id lookups that forwards each error to
 * GetInfoFromNetService.logLiveError.
 */
package com.fenmenix.myvideo.service;

import rx.functions.Action1;

final class LiveErrorAction implements Action1<Throwable> {
    private static final LiveErrorAction INSTANCE = new LiveErrorAction();

    private LiveErrorAction() { }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        GetInfoFromNetService.logLiveError(e);
    }
}
