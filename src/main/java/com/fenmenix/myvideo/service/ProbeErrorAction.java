/*
 * Shared, stateless error callback for the probe upload that forwards each error to
 * NetProbeService.handleUploadError.
 */
package com.fenmenix.myvideo.service;

import rx.functions.Action1;

final class ProbeErrorAction implements Action1<Throwable> {
    private static final ProbeErrorAction INSTANCE = new ProbeErrorAction();

    private ProbeErrorAction() { }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable e) {
        NetProbeService.handleUploadError(e);
    }
}
