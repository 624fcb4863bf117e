/*
 * Routes an RxJava error signal to AirSpaceDraftFragment.onCountError, holding the fragment
 * reference so the callback reaches that instance.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceDraftErrorAction implements Action1 {
    private final AirSpaceDraftFragment fragment;

    private AirSpaceDraftErrorAction(AirSpaceDraftFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftErrorAction(fragment);
    }

    public static Action1 of(AirSpaceDraftFragment fragment) {
        return new AirSpaceDraftErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        // The emitted object is cast to Throwable, matching what an onError callback receives.
        fragment.onCountError((Throwable) throwable);
    }
}
