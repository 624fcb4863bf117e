/*
 * Runs AirSpaceCollectionFragment.resetSelection as a no-argument RxJava Action0, holding the
 * fragment so the callback can call its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class AirSpaceRetryAction implements Action0 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceRetryAction(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action0 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceRetryAction(fragment);
    }

    public static Action0 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceRetryAction(fragment);
    }

    @Override
    public void call() {
        // It ignores anything the stream emitted, so each invocation makes the same call.
        fragment.resetSelection();
    }
}
