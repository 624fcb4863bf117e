/*
 * Casts each error item to Throwable and hands it to the owner. A non-Throwable item throws
 * ClassCastException before the owner sees it.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

/**
 * Error counterpart of WebActivityCertifyResultConsumer; it hands each Throwable to the same
 * WebActivityAuthResultAction owner's onAuthFailure.
 */
final class WebActivityCertifyErrorConsumer implements Action1 {
    /**
     * Holds the auth-result action rather than an activity. That owner stays reachable for as long
     * as this consumer is subscribed.
     */
    private final WebActivityAuthResultAction owner;

    private WebActivityCertifyErrorConsumer(WebActivityAuthResultAction owner) {
        this.owner = owner;
    }

    private static Action1 bind(WebActivityAuthResultAction owner) {
        return new WebActivityCertifyErrorConsumer(owner);
    }

    public static Action1 create(WebActivityAuthResultAction owner) {
        return new WebActivityCertifyErrorConsumer(owner);
    }

    @Override
    public void call(Object throwable) {
        this.owner.onAuthFailure((Throwable) throwable);
    }
}
