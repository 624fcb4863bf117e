/*
 * Forwards a successful playback save to the end-of-push screen: call casts the emitted object to
 * BaseResult and passes it to PushEndActivity.onSavePlaybackSuccess, so it pairs with
 * PushEndErrorAction as the onNext and onError actions of one subscription.
 */
package com.fenmenix.myvideo.live.push;

import com.fenmenix.myvideo.entity.BaseResult;


import rx.functions.Action1;

final class PushEndResultAction implements Action1 {
    private final PushEndActivity pushEndActivity;

    private PushEndResultAction(PushEndActivity pushEndActivity) {
        this.pushEndActivity = pushEndActivity;
    }

    private static Action1 newInstance(PushEndActivity pushEndActivity) {
        return new PushEndResultAction(pushEndActivity);
    }

    public static Action1 create(PushEndActivity pushEndActivity) {
        return new PushEndResultAction(pushEndActivity);
    }

    @Override
    public void call(Object obj) {
        // The emitted value must be a BaseResult or the cast throws ClassCastException.
        this.pushEndActivity.onSavePlaybackSuccess((BaseResult) obj);
    }
}
