/*
 * Captures a ShareHandler and a ShareEntity at creation and, when run as an RxJava Action0, stores
 * that entity on the handler through setShareEntity, deferring the hand-off until the observable
 * stage that invokes it.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.util.share.ShareEntity;


import rx.functions.Action0;

final class ShareAction2 implements Action0 {
    private final ShareHandler shareHandler;
    private final ShareEntity shareEntity;

    private ShareAction2(ShareHandler shareHandler, ShareEntity shareEntity) {
        this.shareHandler = shareHandler;
        this.shareEntity = shareEntity;
    }

    private static Action0 newInstance(ShareHandler shareHandler, ShareEntity shareEntity) {
        return new ShareAction2(shareHandler, shareEntity);
    }

    public static Action0 create(ShareHandler shareHandler, ShareEntity shareEntity) {
        return new ShareAction2(shareHandler, shareEntity);
    }

    @Override
    public void call() {
        // Both references are fixed at construction, so every run sets the same entity.
        this.shareHandler.setShareEntity(this.shareEntity);
    }
}
