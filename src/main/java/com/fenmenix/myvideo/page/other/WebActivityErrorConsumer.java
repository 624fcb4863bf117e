/*
 * Stateless singleton that passes each Throwable to the static WebActivity.ignoreError.
 * Subscribing it keeps no activity alive.
 */
package com.fenmenix.myvideo.page.other;

import rx.functions.Action1;

final class WebActivityErrorConsumer implements Action1 {
    private static final WebActivityErrorConsumer instance = new WebActivityErrorConsumer();

    private WebActivityErrorConsumer() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        WebActivity.ignoreError((Throwable) throwable);
    }
}
