/*
 * Rx error callback that hands each emitted Throwable to onPageError on the fragment captured by
 * create, which builds a new action on every call.
 */
package com.fenmenix.myvideo.page.personal;

import rx.functions.Action1;

final class AirSpaceErrorAction implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceErrorAction(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        this.fragment = airSpaceCollectionFragment;
    }

    private static Action1 newInstance(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceErrorAction(airSpaceCollectionFragment);
    }

    public static Action1 create(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceErrorAction(airSpaceCollectionFragment);
    }

    @Override
    public void call(Object o) {
        // An emission that is not a Throwable fails this cast with a ClassCastException.
        this.fragment.onPageError((Throwable) o);
    }
}
