package com.fenmenix.myvideo.page.other;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Forwards a successful auth result to its WebActivity$12 owner, not to WebActivity itself; items
 * must be BaseResult.
 */
final class WebActivity12ResultConsumer implements Action1 {
    private final WebActivity$12 owner;

    private WebActivity12ResultConsumer(WebActivity$12 owner) {
        this.owner = owner;
    }

    private static Action1 bind(WebActivity$12 owner) {
        return new WebActivity12ResultConsumer(owner);
    }

    public static Action1 create(WebActivity$12 owner) {
        return new WebActivity12ResultConsumer(owner);
    }

    @Override
    public void call(Object obj) {
        this.owner.onAuthSuccess((BaseResult) obj);
    }
}
