/*
 * Shared, stateless hook run when the probe upload is subscribed; it calls NetProbeService.noOp.
 */
package com.fenmenix.myvideo.service;

import rx.functions.Action0;

final class ProbeStartAction implements Action0 {
    private static final ProbeStartAction INSTANCE = new ProbeStartAction();

    private ProbeStartAction() { }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        NetProbeService.noOp();
    }
}
