/*
 * Adapts an RxJava Action1 so that each emitted value reaches updateDeleteLabel on the one
 * fragment given at creation. It keeps no other state.
 */
package com.fenmenix.myvideo.page.personal;
import rx.functions.Action1;


final class AirSpaceCountHandler implements Action1 {
    private final AirSpaceCollectionFragment fragment;

    private AirSpaceCountHandler(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        this.fragment = airSpaceCollectionFragment;
    }

    private static Action1 of(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceCountHandler(airSpaceCollectionFragment);
    }

    public static Action1 create(AirSpaceCollectionFragment airSpaceCollectionFragment) {
        return new AirSpaceCountHandler(airSpaceCollectionFragment);
    }

    @Override
    public void call(Object obj) {
        // The raw value is cast to Integer here. A value of any other type throws
        // ClassCastException before updateDeleteLabel runs.
        this.fragment.updateDeleteLabel((Integer) obj);
    }
}
