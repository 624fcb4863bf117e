package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

/**
 * Error counterpart of WebActivity12ResultConsumer; it hands each Throwable to the same
 * WebActivity$12 owner's onAuthFailure.
 */
final class WebActivity12ErrorConsumer implements Action1 {
    private final WebActivity$12 owner;

    private WebActivity12ErrorConsumer(WebActivity$12 owner) {
        this.owner = owner;
    }

    private static Action1 bind(WebActivity$12 owner) {
        return new WebActivity12ErrorConsumer(owner);
    }

    public static Action1 create(WebActivity$12 owner) {
        return new WebActivity12ErrorConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        this.owner.onAuthFailure((Throwable) obj);
    }
}
