/*
 * Runs AirSpaceCollectionFragment.onRefreshComplete as a no-argument RxJava Action0, holding the
 * fragment it acts on.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action0;

final class AirSpaceEmptyAction implements Action0 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceEmptyAction(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action0 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceEmptyAction(fragment);
    }

    public static Action0 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceEmptyAction(fragment);
    }

    @Override
    public void call() {
        // It takes no input, so it makes the same call whatever the stream emitted before.
        fragment.onRefreshComplete();
    }
}
