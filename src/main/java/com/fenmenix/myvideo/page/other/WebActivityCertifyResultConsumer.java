package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Forwards a successful auth result to its WebActivityAuthResultAction owner, not to WebActivity itself; items
 * must be BaseResult.
 */
final class WebActivityCertifyResultConsumer implements Action1 {
    private final WebActivityAuthResultAction owner;

    private WebActivityCertifyResultConsumer(WebActivityAuthResultAction owner) {
        this.owner = owner;
    }

    private static Action1 bind(WebActivityAuthResultAction owner) {
        return new WebActivityCertifyResultConsumer(owner);
    }

    public static Action1 create(WebActivityAuthResultAction owner) {
        return new WebActivityCertifyResultConsumer(owner);
    }

    @Override
    public void call(Object result) {
        this.owner.onAuthSuccess((BaseResult) result);
    }
}
