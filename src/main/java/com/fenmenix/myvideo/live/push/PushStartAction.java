/*
 * Completion callback for the push-start pipeline. It holds a StreamComponent and an info code,
 * and when the empty Observable completes on an IO thread it calls reportPushStart with that code.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action0;

final class PushStartAction implements Action0 {
    private final StreamComponent owner;
    private final int code;

    private PushStartAction(StreamComponent owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void call() {
        owner.reportPushStart(code);
    }

    private static Action0 newAction(StreamComponent owner, int code) {
        return new PushStartAction(owner, code);
    }

    public static Action0 of(StreamComponent owner, int code) {
        return newAction(owner, code);
    }
}
