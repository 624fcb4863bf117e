/*
 * Forwards the failure of saving a playback to the end-of-push screen: call casts the emitted
 * object to Throwable and passes it to PushEndActivity.onSavePlaybackError, fitting the onError
 * slot of an RxJava subscription.
 */
package com.fenmenix.myvideo.live.push;


import rx.functions.Action1;

final class PushEndErrorAction implements Action1 {
    private final PushEndActivity pushEndActivity;

    private PushEndErrorAction(PushEndActivity pushEndActivity) {
        this.pushEndActivity = pushEndActivity;
    }

    private static Action1 newInstance(PushEndActivity pushEndActivity) {
        return new PushEndErrorAction(pushEndActivity);
    }

    public static Action1 create(PushEndActivity pushEndActivity) {
        return new PushEndErrorAction(pushEndActivity);
    }

    @Override
    public void call(Object obj) {
        // Non-Throwable arguments fail the cast with ClassCastException.
        this.pushEndActivity.onSavePlaybackError((Throwable) obj);
    }
}
