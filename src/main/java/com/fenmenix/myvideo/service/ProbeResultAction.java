/*
 * Shared, stateless success callback for the probe upload that passes each server BaseResult to
 * NetProbeService.handleUploadResult.
 */
package com.fenmenix.myvideo.service;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ProbeResultAction implements Action1<BaseResult> {
    private static final ProbeResultAction INSTANCE = new ProbeResultAction();

    private ProbeResultAction() { }

    public static Action1<BaseResult> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(BaseResult s) {
        NetProbeService.handleUploadResult(s);
    }
}
