/*
 * Completion callback for the push-stop pipeline. It holds a StreamComponent and a code, and when
 * the empty Observable completes on an IO thread it calls reportPushStop with that code.
 */
package com.fenmenix.myvideo.live.push;

import rx.functions.Action0;

final class PushStopAction implements Action0 {
    private final StreamComponent owner;
    private final int code;

    private PushStopAction(StreamComponent owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void call() {
        owner.reportPushStop(code);
    }

    private static Action0 newAction(StreamComponent owner, int code) {
        return new PushStopAction(owner, code);
    }

    public static Action0 of(StreamComponent owner, int code) {
        return newAction(owner, code);
    }
}
