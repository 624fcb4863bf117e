/*
 * Forwards an RxJava error to AirSpaceCollectionFragment.onLoadError, keeping the fragment
 * reference so the callback can reach that instance.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceLoadErrorAction implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceLoadErrorAction(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceLoadErrorAction(fragment);
    }

    public static Action1 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceLoadErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        // The Throwable reaches onLoadError unchanged, with no wrapping or logging here.
        fragment.onLoadError((Throwable) throwable);
    }
}
