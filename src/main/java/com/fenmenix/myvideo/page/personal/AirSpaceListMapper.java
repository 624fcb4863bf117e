/*
 * Adapts AirSpaceCollectionFragment.isNotEmpty to the raw RxJava Func1 interface, reusing one
 * shared stateless instance.
 */
package com.fenmenix.myvideo.page.personal;

import java.util.List;

import rx.functions.Func1;

final class AirSpaceListMapper implements Func1 {
    private static final AirSpaceListMapper INSTANCE = new AirSpaceListMapper();
    private AirSpaceListMapper() {
    }
    public static Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object list) {
        // Input that is not a List fails the cast with ClassCastException, while null passes
        // through to isNotEmpty.
        return AirSpaceCollectionFragment.isNotEmpty((List) list);
    }
}
