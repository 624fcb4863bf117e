/*
 * Sends an RxJava error to AirSpaceCollectionFragment.onCountError, holding the fragment so this
 * callback can reach its instance method.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceErrorAction2 implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceErrorAction2(AirSpaceCollectionFragment fragment) {
        this.fragment = fragment;
    }

    private static Action1 create(AirSpaceCollectionFragment fragment) {
        return new AirSpaceErrorAction2(fragment);
    }

    public static Action1 of(AirSpaceCollectionFragment fragment) {
        return new AirSpaceErrorAction2(fragment);
    }

    @Override
    public void call(Object throwable) {
        // Every error is forwarded as is; no type filtering happens here.
        fragment.onCountError((Throwable) throwable);
    }
}
