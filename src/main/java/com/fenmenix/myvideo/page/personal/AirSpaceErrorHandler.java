/*
 * Sends an RxJava error to AirSpaceCollectionFragment.onDeleteError; it differs from
 * AirSpaceErrorAction2 only in which fragment method receives the Throwable.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceErrorHandler implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceErrorHandler(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceErrorHandler(fragment);
    }

    public static Action1 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        // A non-Throwable item would fail the cast with ClassCastException before reaching the
        // fragment.
        fragment.onDeleteError((Throwable) throwable);
    }
}
